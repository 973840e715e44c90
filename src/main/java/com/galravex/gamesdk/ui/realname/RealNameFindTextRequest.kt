/*
 * Describes one HTTP endpoint for the shared request base: the host comes from
 * HttpConstant.boxFindRealTest and the path is appended to it.
 */
package com.galravex.gamesdk.ui.realname

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean

internal class RealNameFindTextRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<*> {
        // The anonymous subclass keeps the generic type so Jackson can parse the reply as
        // ResponseBean.
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.boxFindRealTest
    }

    override fun setUrl(): String {
        return "/v1/Identify/findAntiText"
    }

}
