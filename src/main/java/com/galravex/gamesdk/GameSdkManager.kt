/*
 * Collects the SDK's entry points the game calls, as static methods on one object. init reads the
 * JSON in the asset sdk_info.txt into HttpConstant, sets up HttpRequestManager with the saved
 * token as the X-Token header, and starts the analytics and device-id helpers. splashAction and
 * init also hand the activity to GameSDkConstant.setContext, which DBManager.getInstance later
 * reads. The game's callbacks are not passed along but stored in GameSDkConstant, so login, logout
 * and pay results reach the game only once the matching method has run. Paying is a chain: an
 * order request, a row in the pay table, Alipay, then a status check in checkPay.
 */
package com.galravex.gamesdk

import android.app.Activity
import android.content.Intent
import com.galravex.gamesdk.callback.ILoginCallback
import com.galravex.gamesdk.callback.ILogoutCallback
import com.galravex.gamesdk.callback.IPaySuccessCallback
import com.galravex.gamesdk.callback.InitCallback
import com.galravex.gamesdk.callback.RefreshTokenCallback
import com.galravex.gamesdk.callback.SplashCallback
import com.galravex.gamesdk.db.PayAppDataBase
import com.galravex.gamesdk.db.entity.PayEntity
import com.galravex.gamesdk.dialog.PrivacyDialogActivity
import com.galravex.gamesdk.dialog.SPUtils
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.view.PasswordLoginActivity
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.account.AccountManager
import com.galravex.gamesdk.ui.account.CheckTokenRequest
import com.galravex.gamesdk.ui.pay.AlipayManager
import com.galravex.gamesdk.ui.pay.PayOrderRequest
import com.galravex.gamesdk.ui.pay.bean.PayBean
import com.galravex.gamesdk.ui.pay.bean.PayResponseBean
import com.galravex.gamesdk.utils.BaiDuConfig
import com.galravex.gamesdk.utils.DouYingConfig
import com.galravex.gamesdk.utils.GDTConfig
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.PayStatusRequest
import com.galravex.gamesdk.utils.UMConfigUtil
import com.galravex.gamesdk.utils.Util
import com.galravex.legendbox.oaid.MiitHelper
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * What the game calls: consent, init, login, logout, token refresh and pay.
 */
object GameSdkManager {
    /**
     * Last activity given to onResume; onPause passes it on, so before any onResume it passes
     * null.
     */
    private var resumed: Activity? = null

    /** Shows the privacy dialog on a first run; splashSuccess follows once the terms were agreed. */
    @JvmStatic
    fun splashAction(activity: Activity, gameId: String, callback: SplashCallback) {
        // Set first so the SDK's context is known even when this method returns at once.
        GameSDkConstant.setContext(activity)
        // Only the string "1" skips the dialog; with the default "" (key never written) the dialog
        // opens.
        if ("1" == SPUtils.get(activity, "isFirstPrivacy", "").toString()) {
            callback.splashSuccess()
            return
        }
        // Kept in GameSDkConstant because this method returns as soon as the dialog is started.
        GameSDkConstant.splashCallback = callback
        activity.startActivity(Intent(activity, PrivacyDialogActivity::class.java))
    }

    /**
     * getString throws JSONException when app_id, sign_key or promote_id is missing, while
     * optString gives "" and optLong gives 0 for the other keys; with no gdt_id, for example,
     * GDTConfig gets an empty id. There is no failure callback: an exception leaves init before
     * initSuccess, which is reached only if every step returned normally.
     */
    @JvmStatic
    fun init(activity: Activity, gameId: String, callback: InitCallback) {
        GameSDkConstant.setContext(activity)
        val json = JSONObject(Util.getAssetsString(activity, "sdk_info.txt"))
        HttpConstant.SDK_APPID = json.getString("app_id")
        HttpConstant.SDK_SHA1Key = json.getString("sign_key")
        HttpConstant.SDK_PROMOTE_ID = json.getString("promote_id")
        HttpConstant.SDK_GAME_ID = gameId
        HttpConstant.SDK_GDT_ID = json.optString("gdt_id")
        HttpConstant.SDK_GDT_KEY = json.optString("gdt_key")
        HttpConstant.SDK_JL_KEY = json.optString("jl_key")
        HttpConstant.SDK_JL_CHANNEL = json.optString("jl_channel")
        HttpConstant.SDK_KS_KEY = json.optString("ks_key")
        HttpConstant.SDK_IS_BAG = json.optString("is_bag")
        // LoginSp.token is read once here, when the header map is built.
        HttpRequestManager.init(HttpConstant.rootUrl, mapOf("X-Token" to LoginSp.token))
        UMConfigUtil.instance().init(activity, json.optString("um_key"), HttpConstant.SDK_PROMOTE_ID)
        GDTConfig.instance().init(activity, HttpConstant.SDK_GDT_ID, HttpConstant.SDK_GDT_KEY)
        DouYingConfig.instance().init(activity, HttpConstant.SDK_JL_KEY, HttpConstant.SDK_JL_CHANNEL)
        BaiDuConfig.instance().init_baidu(json.optLong("baidu_id"), json.optString("baidu_key"))
        MiitHelper().getDeviceIds(activity)
        callback.initSuccess(ResponseBean.SUCCESS)
    }

    /** Logs in with the saved token when there is one, else opens the login screen. */
    @JvmStatic
    fun autoLogin(activity: Activity, callback: ILoginCallback) {
        // Stored before either branch, since neither one ends the login before this method
        // returns.
        GameSDkConstant.loginCallback = callback
        if (LoginSp.token.isEmpty()) {
            activity.startActivity(Intent(activity, PasswordLoginActivity::class.java))
        } else {
            AccountManager.RefreshToken(activity)
        }
    }

    /**
     * Opens the password screen even when a token is saved, unlike autoLogin.
     */
    @JvmStatic
    fun login(activity: Activity, callback: ILoginCallback) {
        GameSDkConstant.loginCallback = callback
        activity.startActivity(Intent(activity, PasswordLoginActivity::class.java))
    }

    @JvmStatic
    fun logoutListener(callback: ILogoutCallback) {
        GameSDkConstant.logoutCallback = callback
    }

    /** Logs the player out and tells the game. */
    @JvmStatic
    fun logout() {
        // Cleared first, so the game's callback runs after the saved login is gone; with no
        // listener set the login is still cleared.
        LoginSp.clearLogin()
        GameSDkConstant.logoutCallback?.logout()
    }

    /** Hands the saved token's refreshed login to the callback, or null when it is not valid. */
    @JvmStatic
    fun refreshToken(callback: RefreshTokenCallback) {
        val request = CheckTokenRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                callback.refreshCallback(data.data)
            }

            // Every failure gives null, whatever its message, so the game can't tell a refused
            // token from a failed request.
            override fun onRequestDefeat(data: ResponseBean<*>) {
                callback.refreshCallback(null)
            }
        })
        request.sendPostRequest()
    }

    /**
     * Without this, gamePay and checkPay results go nowhere, since they are sent through
     * payCallback with ?.
     */
    @JvmStatic
    fun paySuccess(callback: IPaySuccessCallback) {
        GameSDkConstant.payCallback = callback
    }

    /** Places the order with the SDK's server, keeps it, pays it through Alipay, then checks and reports it. */
    @JvmStatic
    fun gamePay(activity: Activity, payBean: PayBean) {
        val request = PayOrderRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<PayResponseBean>>() {
            override fun onRequestSuccess(data: ResponseBean<PayResponseBean>) {
                // The row is saved before Alipay starts, under the server's order number rather
                // than payBean.trade_no.
                val entity = PayEntity()
                entity.order = data.data.order
                // SimpleDateFormat without a locale uses the device's default locale and time
                // zone.
                entity.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                entity.price = payBean.price
                entity.props_name = payBean.props_name
                // order_no is the pay table's primary key, and SQLiteDatabase.insert returns -1
                // instead of throwing, so a repeated order number is not stored again.
                PayAppDataBase.getPayAppData().payDao().insert(entity)
                val alipay = AlipayManager()
                alipay.setCallback(object : AlipayManager.Callback {
                    // Alipay's success alone isn't reported: checkPay first asks the server for
                    // the order's status.
                    override fun onPaySuccess() {
                        checkPay(entity, payBean)
                    }

                    override fun onPayDefeat() {
                        GameSDkConstant.payCallback?.payResultError("支付未完成")
                    }
                })
                alipay.pay(activity, entity.order)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                GameSDkConstant.payCallback?.payResultError(data.msg)
            }
        })
        request.sendPostRequest(mapOf("price" to payBean.price, "game_id" to payBean.game_id,
            "payplatform2cp" to payBean.payplatform2cp, "props_name" to payBean.props_name,
            "role_id" to payBean.role_id, "server_id" to payBean.server_id, "server_name" to payBean.server_name,
            "trade_no" to payBean.trade_no, "role_name" to payBean.role_name))
    }

    /**
     * Asks PayStatusRequest about entity.order; only a status of exactly "success" counts as paid,
     * and any other string reports an unpaid order.
     */
    private fun checkPay(entity: PayEntity, payBean: PayBean) {
        val request = PayStatusRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<PayResponseBean>>() {
            override fun onRequestSuccess(data: ResponseBean<PayResponseBean>) {
                if (data.data.status == "success") {
                    // The pay row is not deleted here; the entity and the server's reply go to
                    // LoginSp before the game hears of success.
                    LoginSp.getLoginSubmitPay(entity, entity.order, data)
                    GameSDkConstant.payCallback?.payResultSuccess(payBean)
                } else {
                    GameSDkConstant.payCallback?.payResultError("订单未支付")
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                GameSDkConstant.payCallback?.payResultError(data.msg)
            }
        })
        request.sendPostRequest(mapOf("order_no" to entity.order))
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        resumed = activity
        DouYingConfig.instance().onResume(activity)
    }

    @JvmStatic
    fun onPause() {
        DouYingConfig.instance().onPause(resumed)
    }
}
