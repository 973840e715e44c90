/*
 * Sends content, platform, step, line and uid as POST params through ThirdLogRequest. Success is
 * ignored and failure is only logged under the tag ThirdLogReport, so the caller never learns the
 * outcome.
 */
package com.galravex.gamesdk.buggly

import android.util.Log
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * 日志上报: uploads one entry of an analytics report's progress to the SDK's server.
 */
object ThirdLogReport {

    @JvmStatic
    fun register(content: String, platform: String, step: String, line: String, uid: String) {
        val request = ThirdLogRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.d("ThirdLogReport", "上报失败:" + data?.msg)
            }
        })
        request.sendPostRequest(mapOf("content" to content, "platform" to platform, "step" to step, "line" to line, "uid" to uid))
    }
}
