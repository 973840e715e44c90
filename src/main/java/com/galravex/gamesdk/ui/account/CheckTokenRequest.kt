/*
 * Posts to /api/user/checkToken and hands the callback a ResponseBean whose data is parsed as a
 * LoginBean.
 */
package com.galravex.gamesdk.ui.account

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class CheckTokenRequest : BaseHttpRequest<ResponseBean<LoginBean>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<LoginBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/checkToken"
    }
}
