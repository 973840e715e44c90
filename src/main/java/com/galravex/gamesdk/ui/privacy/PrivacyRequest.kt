/*
 * Calls /api/sdk/privacy and parses the answer's data as a PrivacyBean for the callback; the class
 * holds no state beyond its base callback.
 */
package com.galravex.gamesdk.ui.privacy

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.PrivacyBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class PrivacyRequest : BaseHttpRequest<ResponseBean<PrivacyBean>>() {
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<PrivacyBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/sdk/privacy"
    }
}
