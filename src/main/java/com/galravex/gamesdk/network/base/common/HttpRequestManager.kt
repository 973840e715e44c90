package com.galravex.gamesdk.network.base.common

import com.galravex.gamesdk.network.HttpConstant
import java.util.concurrent.ConcurrentHashMap

/**
 * The base URL and the headers (the login token among them) that every request carries.
 */
object HttpRequestManager {
    private const val TOKEN = "X-Token"

    var baseUrl: String = HttpConstant.rootUrl
        private set
    val headers: MutableMap<String, String> = ConcurrentHashMap()

    fun init(url: String, headers: Map<String, String>) {
        baseUrl = url
        addHeaders(headers)
    }

    fun addHeaders(map: Map<String, String>) {
        headers.putAll(map)
    }

    fun clearToken() {
        headers.remove(TOKEN)
    }
}
