/*
 * Calls /api/pay/status and parses the answer's data as a PayResponseBean, the same shape
 * PayOrderRequest gets back.
 */
package com.galravex.gamesdk.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.ui.pay.bean.PayResponseBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class PayStatusRequest : BaseHttpRequest<ResponseBean<PayResponseBean>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<PayResponseBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/pay/status"
    }
}
