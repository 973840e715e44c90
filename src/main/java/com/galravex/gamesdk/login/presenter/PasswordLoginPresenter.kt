/*
 * Handles the password-login screen by loading saved login accounts from the local database,
 * telling the view whether to offer an account drop-down, and sending login or quick-account
 * requests through two models. initBeforeView fills the account list before initAfterView reads
 * its size and registers the callbacks that pass each model's result back to the view. gotoLogin
 * stores the account and password in fields so that the success callback can save the same
 * credentials.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity
import com.galravex.gamesdk.login.SavePasswordLoginAccount
import com.galravex.gamesdk.login.bean.TouristAccountBean
import com.galravex.gamesdk.login.interfaces.IPasswordLoginContract
import com.galravex.gamesdk.login.model.KeyRegisterModel
import com.galravex.gamesdk.login.model.LoginModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.utils.ToastUtils

internal class PasswordLoginPresenter : BaseMvpPresenter<IPasswordLoginContract.IView>(), IPasswordLoginContract.IPresenter {

    private val mLoginModel = LoginModel()
    private val mKeyRegisterModel = KeyRegisterModel()
    private val mLoginAccountList: MutableList<PasswordLoginAccountEntity> = mutableListOf()

    private var mAccount: String? = null
    private var mPassword: String? = null
    private var device_id : String? = null
    override fun initBeforeView() {
        // Each call appends every stored row to the list, which is never cleared, so the list only
        // grows.
        val findAll = DBManager.getInstance().passwordLoginAccountDao().findAll()
        if (findAll.isNotEmpty()) {
            mLoginAccountList.addAll(findAll)
        }
    }

    override fun initAfterView() {
        // A non-empty list (size 1 or more) shows the drop-down, and an empty list hides it.
        if (mLoginAccountList.size > 0) {
            view.showAccountDropDownList(true)
        } else {
            view.showAccountDropDownList(false)
        }

        mLoginModel.setCallback(object : LoginModel.ICallback {
            override fun loginSuccess() {
                // These fields hold the values from the most recent gotoLogin, so overlapping
                // logins save whichever credentials were set last.
                val accountText = mAccount
                val passwordText = mPassword
                if (!accountText.isNullOrEmpty() && !passwordText.isNullOrEmpty()) {
                    // 登录成功,保存
                    AccountSp.saveAccountInfo(accountText, passwordText)
                    // 手动登录保存记录
                    SavePasswordLoginAccount.saveAccount(accountText, passwordText)
                }

                // Runs even when the credentials are empty and nothing was saved.
                view.loginSuccess()
            }

            // Failure only shows a toast, and the view is not told.
            override fun loginDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })

        mKeyRegisterModel.setCallback(object : KeyRegisterModel.ICallback {
            override fun getAccountSuccess(data: ResponseBean<TouristAccountBean>) {
                // Passes the account and password from the response body to the view.
                view.getAccountSuccess(data.data.account, data.data.password)
            }

            override fun getAccountDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
                view.getAccountDefeat()
            }
        })
    }

    /**
     * The request map uses the keys "username", "password" and "device_id".
     */
    override fun gotoLogin(account: String, password: String,device_Id:String) {

        val map = mutableMapOf<String, Any>()
        map["username"] = account
        map["password"] = password
        map["device_id"] = device_Id

        mAccount = account
        mPassword = password
        device_id =  device_Id

        mLoginModel.sendLoginRequest(map)
    }

    override fun keyRegister() {
        mKeyRegisterModel.getAccountRequest()
    }

    /**
     * Returns the presenter's own mutable list, not a copy.
     */
    override fun getLoginAccount() = mLoginAccountList

}
