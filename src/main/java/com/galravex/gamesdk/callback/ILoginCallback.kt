/*
 * Login result for the game: the LoginBean, or a code and message.
 */
package com.galravex.gamesdk.callback

import com.galravex.gamesdk.login.bean.LoginBean

interface ILoginCallback {
    fun loginSuccess(bean: LoginBean)
    fun loginDefeat(responseCode: Int, errorMessage: String)
}
