/*
 * Screen that binds a security question and answer to the logged-in account, confirmed by an SMS
 * code sent to the stored phone number. onCreate inflates the layout by name through ProxyUtils,
 * binds the views, then attaches click handlers. The submit handler checks the inputs and posts
 * them with a BindQuestionRequest. It closes the screen on success or toasts the server message on
 * failure.
 */
package com.galravex.gamesdk.ui.bindquestion

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.sendSms
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.toast
import com.galravex.gamesdk.utils.ProxyUtils

class BindQuestionActivity : BaseActivity() {

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvPhone: TextView
    private lateinit var editCode: EditText
    private lateinit var tvGetcode: TextView
    private lateinit var editQuestion: EditText
    private lateinit var editAnswer: EditText
    private lateinit var tvSubmit: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Layouts and view ids are looked up by resource name at run time, so these names must
        // exist in the packaged resources.
        setContentView(ProxyUtils.getLayout("activity_bind_requestion"))
        initView()
        // Must run after initView, because the handlers use the lateinit views assigned there.
        initListener()
    }

    private fun initView() {
        tvTitle = findViewById(ProxyUtils.getControl("tv_title"))
        ivBack = findViewById(ProxyUtils.getControl("iv_back"))
        tvPhone = findViewById(ProxyUtils.getControl("tv_phone"))
        editCode = findViewById(ProxyUtils.getControl("edit_code"))
        tvGetcode = findViewById(ProxyUtils.getControl("tv_getcode"))
        editQuestion = findViewById(ProxyUtils.getControl("edit_question"))
        editAnswer = findViewById(ProxyUtils.getControl("edit_answer"))
        tvSubmit = findViewById(ProxyUtils.getControl("tv_submit"))
        tvTitle.text = "绑定密保问题"
        // The phone shown here comes from LoginSp, and both the code request and the submitted
        // phone field use it.
        tvPhone.text = LoginSp.getphone()
    }

    private fun initListener() {
        ivBack.setOnFastClickListener {
            finish()
        }
        tvGetcode.setOnFastClickListener {
            tvGetcode.sendSms(tvPhone.text.toString())
        }
        tvSubmit.setOnFastClickListener {
            snedSubmit()
        }
    }

    private fun snedSubmit() {
        val emsstr = editCode.text.toString()
        val question = editQuestion.text.toString()
        val answer = editAnswer.text.toString()

        // Checks run in the order question, answer, code, and only the first empty field is
        // reported. A field of only spaces passes, since only emptiness is tested.
        if (question.isEmpty()) {
            toast(getString(ProxyUtils.getString("please_input_question")))
        } else if (answer.isEmpty()) {
            toast(getString(ProxyUtils.getString("please_input_answer")))
        } else if (emsstr.isEmpty()) {
            toast(getString(ProxyUtils.getString("please_phone_code")))
        } else {
            val request = BindQuestionRequest()
            request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    // A null success body leaves the screen open.
                    data?.let {
                        finish()
                    }
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    data?.let {
                        this@BindQuestionActivity.toast(data.msg)
                    }
                }
            })
            // username and phone come from LoginSp rather than the form, so the binding applies to
            // the stored account.
            request.sendPostRequest(
                mutableMapOf(
                    "username" to LoginSp.userName,
                    "question" to question,
                    "answer" to answer,
                    "phone" to LoginSp.getphone(),
                    "code" to emsstr
                )
            )
        }
    }
}
