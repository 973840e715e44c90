/*
 * Register screen roles: the view needs no methods; the presenter registers an account and
 * password.
 */
package com.galravex.gamesdk.login.interfaces

interface IPasswordRegisterContract {

    interface IView

    interface IPresenter {
        fun gotoRegister(account: String, password: String)
    }
}
