/*
 * Roles of the password login screen: the presenter logs in, runs key register and lists saved
 * accounts, and the view shows that list, closes on success and fills in a fetched account.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity

interface IPasswordLoginContract {

    interface IView {
        fun showAccountDropDownList(show: Boolean)
        fun loginSuccess()
        fun getAccountSuccess(account: String, password: String)
        fun getAccountDefeat()
    }

    interface IPresenter {
        fun gotoLogin(account: String, password: String, device_Id: String)
        fun keyRegister()
        fun getLoginAccount(): MutableList<PasswordLoginAccountEntity>
    }
}
