/*
 * Sends a password registration through RegisterModel and handles the result. Success, when both
 * the account and password from the last gotoRegister are non-empty, shows a toast, reports
 * register and login events to several analytics trackers, and saves the credentials. It also
 * posts activation data when the SDK flag is "1". All activities are cleared after every success,
 * and a failure only shows a toast.
 */
package com.galravex.gamesdk.login.presenter

import android.util.Log
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.SavePasswordLoginAccount
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.interfaces.IPasswordRegisterContract
import com.galravex.gamesdk.login.model.RegisterModel
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.utils.CollectUtils
import com.galravex.gamesdk.utils.DouYingConfig
import com.galravex.gamesdk.utils.GDTConfig
import com.galravex.gamesdk.utils.KuaiShouConfig
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.utils.UMConfigUtil

internal class PasswordRegisterPresenter : BaseMvpPresenter<IPasswordRegisterContract.IView>(), IPasswordRegisterContract.IPresenter {
    private val mRegisterModel = RegisterModel()

    /**
     * Set in gotoRegister and read back in the success callback.
     */
    private var mAccount: String? = null
    private var mPassword: String? = null

    override fun initAfterView() {
        mRegisterModel.setCallback(object : RegisterModel.ICallback {
            override fun registerSuccess(data: ResponseBean<LoginBean>) {
                val accountText = mAccount
                // Both values must be non-empty before any event is reported or anything is saved.
                if (!accountText.isNullOrEmpty()) {
                    val passwordText = mPassword
                    if (!passwordText.isNullOrEmpty()) {
                        ToastUtils.show("注册成功")
                        //友盟统计上传注册事件
                        UMConfigUtil.instance().setRegister(data.data.uid)
                        Log.d("youmeng","__register")
                        UMConfigUtil.instance().setLogin(data.data.uid)

                        // Saved both to the preference store and through the login-account saver,
                        // matching what a manual login does.
                        AccountSp.saveAccountInfo(accountText, passwordText)
                        SavePasswordLoginAccount.saveAccount(accountText, passwordText)

                        //上传广点通事件
                        GDTConfig.instance().setRegister()
                        GDTConfig.instance().setLogin()

                        //上传抖音事件信息
                        DouYingConfig.instance().onRegister("PassWord",true)
                        //上传快手事件信息
                        KuaiShouConfig.instance().onRegister()


                        //上传注册激活信息
                        if (HttpConstant.SDK_IS_BAG.equals("1")){
                            CollectUtils.initActivate(
                                mutableMapOf<String,String>(
                                    "register_time" to System.currentTimeMillis().toString() ,
                                    "account_id" to data.data.uid.toString(),
                                    "series" to "sdk_reg")
                            )
                        }

                        Log.d("ZXSKConfig","registerSuccess: ")
                    }
                }
                // Runs after every success, including one where the credentials were empty.
                BaseActivity.clearAllActivity()
            }

            override fun registerDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }


    override fun gotoRegister(account: String, password: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = account
        map["password"] = password
        // Each request carries the fixed value 1 under "type".
        map["type"] = 1

        mAccount = account
        mPassword = password

        mRegisterModel.sendRegister(map)
    }
}
