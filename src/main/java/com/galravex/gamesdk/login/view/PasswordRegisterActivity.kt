/*
 * Shows the register screen and passes the two fields' text, read at click time, straight to the
 * presenter, which does any checking. After the presenter's view is set, only initAfterView is
 * called, not initBeforeView.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IPasswordRegisterContract
import com.galravex.gamesdk.login.presenter.PasswordRegisterPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener

class PasswordRegisterActivity : BaseActivity(), IPasswordRegisterContract.IView {

    private val presenter = PasswordRegisterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ProxyUtils.getLayout("activity_password_register"))
        val editAccount = findViewById<EditText>(ProxyUtils.getControl("edit_account"))
        val editPassword = findViewById<EditText>(ProxyUtils.getControl("edit_password"))
        // No empty check is made here, unlike on the login screen.
        findViewById<View>(ProxyUtils.getControl("tv_register")).setOnFastClickListener {
            presenter.gotoRegister(editAccount.text.toString(), editPassword.text.toString())
        }
        presenter.view = this
        presenter.initAfterView()
    }
}
