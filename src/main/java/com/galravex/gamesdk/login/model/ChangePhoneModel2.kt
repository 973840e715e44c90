/*
 * Sends a change-phone request. On success it notifies the callback and then copies the "phone"
 * value from the "changephone" preferences into LoginSp. The new number comes from those
 * preferences, not from the response, so the stored phone is whatever was written there before the
 * reply arrived.
 */
package com.galravex.gamesdk.login.model

import android.content.Context
import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.request.ChangePhoneRequest2
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant

class ChangePhoneModel2 : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendChangeRequest(params: Map<String, Any>) {
        val request = ChangePhoneRequest2()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                // The callback runs before LoginSp is updated, so a listener that reads LoginSp
                // inside changeSuccess still sees the old phone.
                mCallback?.changeSuccess()
                val userPhone = GameSDkConstant.getContext()
                    .getSharedPreferences("changephone", Context.MODE_PRIVATE).getString("phone", "")
                // getString falls back to an empty string, so an unset key stores an empty phone
                // instead of throwing.
                LoginSp.setPhone(userPhone!!)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.changeDefeat(data)
            }
        })
        request.sendPostRequest(params)
    }

    /**
     * Clearing the callback means a response that arrives later updates LoginSp but notifies no
     * one.
     */
    override fun onDestroy() {
        mCallback = null
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }

    interface ICallback {
        fun changeSuccess()
        fun changeDefeat(data: ResponseBean<*>)
    }

}
