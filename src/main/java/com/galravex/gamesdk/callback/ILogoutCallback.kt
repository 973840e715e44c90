/*
 * Lets the game hear of a logout; GameSdkManager.logout calls it after clearing the login.
 */
package com.galravex.gamesdk.callback

interface ILogoutCallback {
    fun logout()
}
