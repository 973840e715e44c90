/*
 * Names the path /api/log/report; the reply is parsed as a ResponseBean with no typed payload.
 */
package com.galravex.gamesdk.buggly

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class ThirdLogRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setUrl(): String {
        return "/api/log/report"
    }
}
