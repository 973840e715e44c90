/*
 * Names the path /api/user/register and the Jackson type its reply is parsed into: a ResponseBean
 * of LoginBean.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class RegisterRequest : BaseHttpRequest<ResponseBean<LoginBean>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<LoginBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/register"
    }
}
