/*
 * Calls /api/sms/send and parses the answer as a ResponseBean with untyped data, leaving code and
 * message for the callback to check.
 */
package com.galravex.gamesdk.ui.changephone

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class SendSmsRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setUrl(): String {
        return "/api/sms/send"
    }
}
