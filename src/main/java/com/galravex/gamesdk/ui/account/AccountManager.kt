/*
 * Re-checks the stored login with a CheckTokenRequest while a progress dialog blocks the screen.
 * On success the returned user fields are saved through LoginSp and handed to
 * GameSDkConstant.callbackLoginSuccess. On failure the saved login is cleared and the password
 * login screen is opened.
 */
package com.galravex.gamesdk.ui.account

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent

import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.view.PasswordLoginActivity
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant

object AccountManager {

    fun RefreshToken(context: Context) {
        val mCheckTokenRequest = CheckTokenRequest()
        // The dialog is dismissed in both callbacks, so either reported outcome closes it.
        val dialog = ProgressDialog.show(context, "提示", "正在登录，请稍后")
        mCheckTokenRequest.setCallback(object :
            BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>?) {
                dialog.dismiss()
                // A null success body only closes the dialog: nothing is saved and no login
                // callback fires.
                if (null != data) {
                    LoginSp.saveLoginInfo(
                        data.data.uid,
                        data.data.token,
                        data.data.userName,
                        data.data.mobile,
                        data.data.ageStatus,
                        data.data.open_chat_service,
                        data.data.chat_service
                    )
                    GameSDkConstant.callbackLoginSuccess(data.data)
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                LoginSp.clearLogin()
                dialog.dismiss()
                context.startActivity(Intent(context, PasswordLoginActivity::class.java))
            }
        })
        mCheckTokenRequest.sendPostRequest()
    }


}
