/*
 * Fetches a tourist account from the server and passes both outcomes, unchanged, to the callback.
 * Nothing is stored locally. There is no onDestroy, so the callback stays set until it is
 * replaced.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.login.bean.TouristAccountBean
import com.galravex.gamesdk.login.request.TouristAccountGetRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class KeyRegisterModel {

    /**
     * Stays null until setCallback is called, and responses that arrive before then are dropped.
     */
    private var mCallback: ICallback? = null

    fun getAccountRequest() {
        val request = TouristAccountGetRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<TouristAccountBean>>() {
            override fun onRequestSuccess(data: ResponseBean<TouristAccountBean>) {
                mCallback?.getAccountSuccess(data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.getAccountDefeat(data)
            }

        })
        request.sendPostRequest()
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }

    interface ICallback {
        fun getAccountSuccess(data: ResponseBean<TouristAccountBean>)
        fun getAccountDefeat(data: ResponseBean<*>)
    }

}
