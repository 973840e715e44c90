/*
 * Names the path /api/user/changePhone; the reply is parsed as a ResponseBean with no typed
 * payload.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class ChangePhoneRequest2 : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/changePhone"
    }
}
