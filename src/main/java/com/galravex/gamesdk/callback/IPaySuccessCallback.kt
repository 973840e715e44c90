/*
 * Pay result for the game: the PayBean on success, else an error message.
 */
package com.galravex.gamesdk.callback

import com.galravex.gamesdk.ui.pay.bean.PayBean

interface IPaySuccessCallback {
    fun payResultSuccess(payBean: PayBean?)
    fun payResultError(errorMessage: String)
}
