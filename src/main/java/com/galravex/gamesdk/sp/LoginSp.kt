/*
 * Keeps the logged-in session (uid, token, username, phone, age status, chat-service text) in one
 * private SharedPreferences file and mirrors the token into HttpRequestManager's headers so
 * requests carry it. The full saveLoginInfo overload runs after login: it writes every field,
 * commits, sets the float service button and ad SDKs, then starts a thread that walks the payment
 * records in PayDao. Each kept record goes through checkOrderPayStatus, and a success response
 * leads to getLoginSubmitPay, which reports the purchase to ad and analytics SDKs and deletes the
 * record. clearLogin wipes the file and the token header.
 */
package com.galravex.gamesdk.sp

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.qq.gdt.action.ActionUtils
import com.galravex.gamesdk.buggly.ThirdLogReport
import com.galravex.gamesdk.db.PayAppDataBase
import com.galravex.gamesdk.db.dao.PayDao
import com.galravex.gamesdk.db.entity.PayEntity
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.pay.bean.PayResponseBean
import com.galravex.gamesdk.utils.DouYingConfig
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.KuaiShouConfig
import com.galravex.gamesdk.utils.PayStatusRequest
import com.galravex.gamesdk.utils.UMConfigUtil
import com.galravex.gamesdk.utils.Utils
import com.galravex.gamesdk.widget.floatview.FloatPopup
import java.text.SimpleDateFormat
import java.util.Date

object LoginSp {
    private const val SP_LOGIN = "xqhy_sp_login"
    private const val UID = "xqhy_uid"
    private const val USERNAME = "username"
    private const val TOKEN = "X-Token"
    private const val PHONE = "xqhy_phone"
    private const val AGE = "xqhy_age_status"
    private const val OUTTIME = "xqhy_end_time"
    private const val CHAT_SERVICE = "chat_service"//客服信息

    /**
     * Fetched anew from PayAppDataBase on each access; nothing is cached in this object.
     */
    private val payDao: PayDao
        get() = PayAppDataBase.getPayAppData().payDao()

    /**
     * Re-read on each access through the context GameSDkConstant holds, so that context must be
     * set before any property here is used.
     */
    private val preferences: SharedPreferences
        get() = GameSDkConstant.getContext().getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE)

    /**
     * Each access calls edit() and returns a new Editor, so the setters keep it in a local to put
     * and commit on the same instance.
     */
    private val editor: SharedPreferences.Editor
        get() = preferences.edit()

    /**
     * Reads as an empty string when no uid has been stored.
     */
    var uid: String
        get() = preferences.getString(UID, "")!!
        set(uid) {
            val editor = editor
            editor.putString(UID, uid)
            editor.commit()
        }

    var userName: String
        get() = preferences.getString(USERNAME, "")!!
        set(username) {
            val editor = editor
            editor.putString(USERNAME, username)
            editor.commit()
        }

    /**
     * Besides persisting, the setter adds the token to HttpRequestManager headers under the same
     * "X-Token" key, so later requests send it without a separate call.
     */
    var token: String
        get() = preferences.getString(TOKEN, "")!!
        set(token) {
            val editor = editor
            editor.putString(TOKEN, token)
            HttpRequestManager.addHeaders(map = mutableMapOf(LoginSp.TOKEN to token))
            editor.commit()
        }

    fun setPhone(phone: String) {
        val editor = editor
        editor.putString(PHONE, phone)
        editor.commit()
    }

    fun getphone(): String = preferences.getString(PHONE, "")!!

    /**
     * Reads as 0 when nothing is stored.
     */
    var ageStatus: Int
        get() = preferences.getInt(AGE, 0)
        set(ageStatis) {
            val editor = editor
            editor.putInt(AGE, ageStatis)
            editor.commit()
        }

    fun getChatService(): String = preferences.getString(CHAT_SERVICE, "")!!

    /**
     * Keeps the stored username and phone, and passes 0 for age status and the chat-service flag,
     * so this path hides the float service button.
     */
    fun saveLoginInfo(uid: String, token: String, chat_service: String) {
        saveLoginInfo(uid, token, userName, getphone(), ageStatis = 0, openchatservice = 0, chat_service = chat_service)
    }

    fun saveLoginInfo(uid: String, token: String, username: String, chatService: String) {
        saveLoginInfo(uid, token, username, getphone(), ageStatis = 0, openchatservice = 0, chat_service = chatService)
    }

    fun saveLoginInfo(uid: String, token: String, username: String, phone: String, chatService: String) {
        saveLoginInfo(uid, token, username, phone, ageStatis = 0, openchatservice = 0, chat_service = chatService)
    }

    /**
     * A null ageStatis is written as 0 by the full overload.
     */
    fun saveLoginInfo(uid: String, token: String, username: String, phone: String, ageStatis: Int?, chatService: String) {
        saveLoginInfo(uid, token, username, phone, ageStatis, openchatservice = 0, chat_service = chatService)
    }

    /**
     * The defaults read the currently stored username and phone, so omitted values keep what was
     * saved before.
     */
    fun saveLoginInfo(uid: String, token: String, username: String = userName, phone: String = getphone(),
                      ageStatis: Int? = 0,
                      openchatservice: Int?=0,
                      chat_service:String) {
        val editor = editor
        editor.putString(UID, uid)
        editor.putString(TOKEN, token)
        editor.putString(USERNAME, username)
        editor.putString(PHONE, phone)
        editor.putInt(AGE, if (ageStatis != null) ageStatis else 0)
        editor.putString(CHAT_SERVICE, chat_service)
        // commit() writes synchronously, so the values are on disk before the header, float button
        // and SDK calls below run.
        editor.commit()
        HttpRequestManager.addHeaders(mutableMapOf(LoginSp.TOKEN to token))
        //是否显示客服按钮
        FloatPopup.getInstance().setServiceShow(openchatservice == 1)
        DouYingConfig.instance().init(GameSDkConstant.getContext(), HttpConstant.SDK_JL_KEY, HttpConstant.SDK_JL_CHANNEL)
        ActionUtils.onLogin("pwd", true)
        // Re-check stored orders in the background, dropping expired ones
        object : Thread() {
            override fun run() {
                super.run()
                val all = payDao.findAll()
                if (all.isNotEmpty()) {
                    for (entity in all) {

                        Log.e("PayActivity", "登录成功订单号:" + entity.order + "存入的时间:" + entity.time)
                        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                        val time = entity.time
                        // The stored time is compared with now formatted as "yyyy-MM-dd HH:mm:ss";
                        // a false result removes the record and skips its status check.
                        val judgmentDate = Utils.judgmentDate(time, date)
                        if (!judgmentDate) {
                            payDao.deleteOne(entity.order)
                            continue
                        }
                        // A record with a null order is skipped and no request is sent for it.
                        val order = entity.order?:continue
                        // One status request is sent per remaining record; results arrive through
                        // callbacks, so their order is not tied to this loop.
                        checkOrderPayStatus(order, GameSDkConstant.getContext() as Activity)
                    }
                }
            }
        }.start()
    }

    /**
     * clear() drops every key in this file, including age status and chat-service text, not only
     * the token.
     */
    fun clearLogin() {
        val editor = editor
        editor.clear()
        editor.commit()
        HttpRequestManager.clearToken()
    }

    fun checkOrderPayStatus(order: String, context: Activity) {
        val payStatusRequest = PayStatusRequest()
        val baseRequestCallback = object : BaseHttpRequest.Callback<ResponseBean<PayResponseBean>>() {
            override fun onRequestSuccess(data: ResponseBean<PayResponseBean>) {
                Log.d("LoginSp", "检测支付的状态")
                // Only status "success" moves on to reporting; any other status just logs, and the
                // record stays in the database for a later login to check.
                if (data.data.status == "success") {
                    val findOne = payDao.findOne(order)
                    Log.d("LoginSp", "检测支付成功")
                    getLoginSubmitPay(findOne, order, data)

                }else{
                    Log.e("LoginSp", "支付失敗")
                }
            }

            // A failed request leaves the record in place, so it is checked again on a later
            // login.
            override fun onRequestDefeat(responseBean: ResponseBean<out Any>?) {
                Log.d("LoginSp", "检测支付请求失败")

            }
        }
        //支付状态请求参数生成
        val params = mutableMapOf<String, String>()
        params["order_no"] = order
        //支付状态请求发送
        payStatusRequest.callback = baseRequestCallback
        payStatusRequest.sendPostRequest(
                params
        )
    }

    /**
     * Each ad platform reports only when its keys are not empty, while the UMConfigUtil call runs
     * every time; the record is deleted only after all reports.
     */
    fun getLoginSubmitPay(findOne: PayEntity, order: String, data: ResponseBean<PayResponseBean>) {
        if (HttpConstant.SDK_JL_KEY != "") {
            val price = findOne.price
            if (price != null) {
                // The Juliang purchase call and its log line both use the price converted to an
                // Int.
                val amount = price.toInt()
                //巨量数据上报
                try {

                    DouYingConfig.instance().setPurchase("", "", "", 1, "支付成功上报巨量", "", true, amount)
                } catch (e: Exception) {
                    Log.d("LoginSp", "error: " + e)

                    //日志上报
                    ThirdLogReport.register("error:$e", "巨量", "巨量错误", "180", uid)
                }
                //日志上报
                ThirdLogReport.register("金额:$amount", "巨量", "登录上报", "180", uid)
            }

        }
        // Kuaishou receives the price as a Double, while the other reports convert it to an Int.
        if (HttpConstant.SDK_KS_KEY != "") {
            KuaiShouConfig.instance().onGamePay(findOne.price!!.toDouble())
            //日志上报
            ThirdLogReport.register("金额:" + findOne.price, "快手", "登录上报", "227", uid)
        }
        UMConfigUtil.instance()
                .setFinishPayment(uid, order, findOne.props_name, findOne.price!!.toInt())
        if (HttpConstant.SDK_GDT_ID != "" && HttpConstant.SDK_GDT_KEY != "") {
            val amount = findOne.price?.toInt()
            if (amount != null) {
                // The amount passed here is multiplied by 100, so a price of 6 is sent as 600,
                // while the other reports use the plain value.
                ActionUtils.onPurchase(
                        "充值点", "元宝",
                        "" + data.data.order, 1, "充值成功",
                        "CNY", amount * 100, true
                )
            }

            //日志上报
            ThirdLogReport.register("金额:" + findOne.price.toString() + " orderid:" + data.data.order.toString() + " item:元宝", "广点通", "登录上报", "255", uid)
        }

        // Deleting after reporting means this order is not checked or reported again on later
        // logins.
        payDao.deleteOne(order)

    }

}
