/*
 * Runs two registration flows, plain and code. Both save the new session to LoginSp and set
 * reigster to 1 on the LoginBean before passing it to GameSDkConstant.callbackLoginSuccess, so the
 * shared login listener can tell a new account from a login. Failures go only to mCallback and
 * never reach the global listener, unlike in LoginModel.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.request.CodeRegisterRequest
import com.galravex.gamesdk.login.request.RegisterRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant

class RegisterModel {

    /**
     * There is no onDestroy, so the callback stays set until it is replaced.
     */
    private var mCallback: ICallback? = null

    fun sendRegister(params: Map<String, Any>) {
        val request = RegisterRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                // The callback gets the same object before reigster is set, so the flag reads as
                // not yet set at this point and changes afterwards.
                mCallback?.registerSuccess(data)
                LoginSp.saveLoginInfo(
                    data.data.uid,
                    data.data.token,
                    data.data.userName,
                    data.data.mobile,
                    data.data.ageStatus,
                    data.data.open_chat_service,
                    data.data.chat_service
                )
                // Marks the bean as a fresh registration for the global login callback.
                data.data.reigster = 1
                GameSDkConstant.callbackLoginSuccess(data.data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.registerDefeat(data)
            }

        })
        request.sendPostRequest(params)
    }

    /**
     * Identical to sendRegister except for the request type.
     */
    fun codeRegister(params: Map<String, Any>) {
        val request = CodeRegisterRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                mCallback?.registerSuccess(data)
                LoginSp.saveLoginInfo(
                    data.data.uid,
                    data.data.token,
                    data.data.userName,
                    data.data.mobile,
                    data.data.ageStatus,
                    data.data.open_chat_service,
                    data.data.chat_service
                )
                data.data.reigster = 1
                GameSDkConstant.callbackLoginSuccess(data.data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.registerDefeat(data)
            }

        })
        request.sendPostRequest(params)
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }

    interface ICallback {
        fun registerSuccess(data: ResponseBean<LoginBean>)
        fun registerDefeat(data: ResponseBean<*>)
    }
}
