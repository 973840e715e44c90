/*
 * Shows a phone and code form: the get-code button sends a code to the typed phone through
 * sendSms2, and submit hands phone, code and the saved uid to the presenter. When the presenter
 * calls changeSuccess, a toast shows and the screen closes.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.VerificationContract
import com.galravex.gamesdk.login.presenter.VerificationPresenter
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.utils.sendSms2
import com.galravex.gamesdk.utils.setOnFastClickListener

class VerificationActivity : BaseActivity(), VerificationContract.IView {

    private val presenter = VerificationPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ProxyUtils.getLayout("activity_verification"))
        val editPhone = findViewById<EditText>(ProxyUtils.getControl("edit_phone"))
        val editCode = findViewById<EditText>(ProxyUtils.getControl("edit_code"))
        val tvGetCode = findViewById<TextView>(ProxyUtils.getControl("tv_getcode"))
        // The phone text is read at the click and not checked here.
        tvGetCode.setOnFastClickListener { tvGetCode.sendSms2(editPhone.text.toString()) }
        findViewById<View>(ProxyUtils.getControl("tv_submit")).setOnFastClickListener {
            // LoginSp.uid is read at each submit, not when the screen opens.
            presenter.gotoVerification(editPhone.text.toString(), editCode.text.toString(), LoginSp.uid)
        }
        presenter.view = this
        presenter.initAfterView()
    }

    override fun changeSuccess() {
        ToastUtils.show(ProxyUtils.getString("login_verify_success"))
        finish()
    }
}
