/*
 * Describes a request to the /api/user/checkSecurity path on the host in HttpConstant.Ali. The
 * anonymous TypeReference keeps the generic ResponseBean<*> type available at run time for parsing
 * the reply.
 */
package com.galravex.gamesdk.ui.init

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean

class AlAntipluginRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.Ali
    }

    override fun setUrl(): String {
        return "/api/user/checkSecurity"
    }
}
