/*
 * Token check result: the refreshed LoginBean, or null when the check fails.
 */
package com.galravex.gamesdk.callback

import com.galravex.gamesdk.login.bean.LoginBean

interface RefreshTokenCallback {
    fun refreshCallback(loginBean: LoginBean?)
}
