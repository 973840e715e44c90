/*
 * Runs the password login screen, inflating its layout and finding its views by name through
 * ProxyUtils. Clicks on login, key register and register go to this activity's login check, the
 * presenter, or the register screen. The presenter answers through the IView methods, which fill
 * the fields, list saved accounts or close the screen. login sends nothing unless both fields hold
 * text.
 */
package com.galravex.gamesdk.login.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IPasswordLoginContract
import com.galravex.gamesdk.login.presenter.PasswordLoginPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.utils.Utils
import com.galravex.gamesdk.utils.setOnFastClickListener

class PasswordLoginActivity : BaseActivity(), IPasswordLoginContract.IView {

    /**
     * Created with the activity; its view is set in onCreate.
     */
    private val presenter = PasswordLoginPresenter()
    private lateinit var editAccount: EditText
    private lateinit var editPassword: EditText
    private lateinit var llAccountList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ProxyUtils.getLayout("activity_password_login"))
        editAccount = findViewById(ProxyUtils.getControl("edit_account"))
        editPassword = findViewById(ProxyUtils.getControl("edit_password"))
        llAccountList = findViewById(ProxyUtils.getControl("ll_account_list"))
        findViewById<View>(ProxyUtils.getControl("tv_login")).setOnFastClickListener { login() }
        findViewById<View>(ProxyUtils.getControl("tv_key_register")).setOnFastClickListener { presenter.keyRegister() }
        findViewById<View>(ProxyUtils.getControl("tv_register")).setOnFastClickListener {
            startActivity(Intent(this, PasswordRegisterActivity::class.java))
        }
        // view must be set before the init calls, because the presenter's lateinit view throws if
        // read earlier.
        presenter.view = this
        presenter.initBeforeView()
        presenter.initAfterView()
    }

    private fun login() {
        val account = editAccount.text.toString()
        val password = editPassword.text.toString()
        // Either field empty shows a toast and sends no request.
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtils.show(ProxyUtils.getString("login_input_empty"))
            return
        }
        // Utils.getDeviceId throws a SecurityException without the phone-state permission.
        val granted = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        // Without the permission the device id sent is "", and the login still goes ahead.
        presenter.gotoLogin(account, password, if (granted) Utils.getDeviceId(this) else "")
    }

    /**
     * Each call adds one row per saved account after any rows already there, and adds them even
     * when the list is hidden.
     */
    override fun showAccountDropDownList(show: Boolean) {
        llAccountList.visibility = if (show) View.VISIBLE else View.GONE
        for (entity in presenter.getLoginAccount()) {
            val item = TextView(this)
            item.text = entity.account
            item.setPadding(20, 20, 20, 20)
            // Tapping a row copies its saved account and password into both fields.
            item.setOnClickListener {
                editAccount.setText(entity.account)
                editPassword.setText(entity.password)
            }
            llAccountList.addView(item)
        }
    }

    /**
     * Only closes the screen; nothing here reports to the game.
     */
    override fun loginSuccess() {
        finish()
    }

    override fun getAccountSuccess(account: String, password: String) {
        editAccount.setText(account)
        editPassword.setText(password)
    }

    /**
     * A failed fetch leaves both fields as they are.
     */
    override fun getAccountDefeat() {}
}
