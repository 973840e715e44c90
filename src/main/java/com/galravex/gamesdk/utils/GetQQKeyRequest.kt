/*
 * Calls /api/sdk/qqKey and parses the answer's data as a QQkeyBean, whose groupKey reaches the
 * callback.
 */
package com.galravex.gamesdk.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.utils.bean.QQkeyBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class GetQQKeyRequest : BaseHttpRequest<ResponseBean<QQkeyBean>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<QQkeyBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/sdk/qqKey"
    }
}
