/*
 * Runs two login flows, password and code. Each success saves the user fields to LoginSp and
 * passes the LoginBean to GameSDkConstant's login listener, and each failure passes on the server
 * code and message. The password flow also shows toasts, while the code flow clears FloatPopup
 * messages on both outcomes.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.request.CodeLoginRequest
import com.galravex.gamesdk.login.request.LoginRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.widget.floatview.FloatPopup

open class LoginModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendLoginRequest(params: Map<String, Any>) {
        val request = LoginRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                // mCallback is notified before LoginSp is saved, so a listener that reads LoginSp
                // here still sees the previous session's values.
                mCallback?.loginSuccess()
                ToastUtils.show("登录成功")
                // The arguments are positional and must follow saveLoginInfo's parameter order.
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

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.loginDefeat(data)
                // The server's message is shown to the user as is.
                ToastUtils.show(data.msg)
                GameSDkConstant.callbackLoginDefeat(data.code, data.msg)
            }

        })
        request.sendPostRequest(params)
    }

    fun sendCodeLoginRequest(params: Map<String, Any>) {
        val request = CodeLoginRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                mCallback?.loginSuccess()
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
                // Pending floating messages are cleared after the global listener has been told
                // the result.
                FloatPopup.getInstance().removeAllMessages()
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.loginDefeat(data)
                GameSDkConstant.callbackLoginDefeat(data.code, data.msg)
                FloatPopup.getInstance().removeAllMessages()
            }

        })
        request.sendPostRequest(params)
    }

    /**
     * After this, responses still save the session and reach GameSDkConstant, but the view
     * callback is skipped.
     */
    override fun onDestroy() {
        mCallback = null
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }

    interface ICallback {
        fun loginSuccess()
        fun loginDefeat(data: ResponseBean<*>)
    }

}
