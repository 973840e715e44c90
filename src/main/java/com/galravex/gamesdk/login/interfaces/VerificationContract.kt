/*
 * Verification screen roles: the presenter submits phone, code and uid; the view hears success.
 */
package com.galravex.gamesdk.login.interfaces

interface VerificationContract {

    interface IView {
        fun changeSuccess()
    }

    interface IPresenter {
        fun gotoVerification(phone: String, code: String, uid: String)
    }
}
