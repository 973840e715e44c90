/*
 * Names the path /api/user/touristAccount and the Jackson type its reply is parsed into: a
 * ResponseBean of TouristAccountBean.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.TouristAccountBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class TouristAccountGetRequest : BaseHttpRequest<ResponseBean<TouristAccountBean>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<TouristAccountBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/touristAccount"
    }
}
