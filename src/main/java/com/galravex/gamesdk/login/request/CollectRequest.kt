/*
 * Describes the collect HTTP request, which uses HttpConstant.collectUrl as its base with the
 * "/api/collect/collect" path, and its response is parsed as a ResponseBean of any type.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean

class CollectRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.collectUrl
    }

    override fun setUrl(): String {
       return "/api/collect/collect"
    }
}
