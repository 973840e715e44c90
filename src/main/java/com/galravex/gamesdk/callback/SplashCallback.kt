/*
 * Two callbacks that report whether a splash step failed or completed.
 */
package com.galravex.gamesdk.callback

interface SplashCallback {
    fun splashError()
    fun splashSuccess()
}
