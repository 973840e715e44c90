/*
 * Sends the given params through VerificationRequest and relays the result to ICallback:
 * verSuccess on success, verDefeat with the server's reply on failure. mCallback is read when the
 * result arrives, and a result with no callback set is dropped.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.request.VerificationRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class VerificationModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendChangeRequest(params: Map<String, Any>) {
        val request = VerificationRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                mCallback?.verSuccess()
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.verDefeat(data)
            }
        })
        request.sendPostRequest(params)
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }

    interface ICallback {
        fun verSuccess()
        fun verDefeat(data: ResponseBean<*>)
    }
}
