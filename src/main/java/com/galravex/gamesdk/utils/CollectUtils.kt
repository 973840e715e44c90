/*
 * Sends an activation report without waiting on the result: the caller's params go out in a POST,
 * and success or failure is only logged under the Collect tag.
 */
package com.galravex.gamesdk.utils

import android.util.Log
import com.galravex.gamesdk.login.request.CollectRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

internal object CollectUtils {

    /**
    上传激活
     */
    fun initActivate(params: Map<String, Any>) {
        val request = CollectRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>?>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                // Both callbacks skip a null bean, so nothing is logged in that case.
                if (data != null) {
                    Log.d("Collect", "" + data.msg)
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                if (data != null) {
                    Log.d("Collect", "请求失败！" + data.msg)
                }
            }
        })
        request.sendPostRequest(params, 1)
    }
}
