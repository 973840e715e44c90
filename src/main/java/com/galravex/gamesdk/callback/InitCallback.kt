/*
 * Init result; GameSdkManager.init passes ResponseBean.SUCCESS once its setup has run.
 */
package com.galravex.gamesdk.callback

interface InitCallback {
    fun initSuccess(code: Int)
}
