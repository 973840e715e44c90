/*
 * Second set of the same helpers with its own tap throttle and toasts, plus a phone number check.
 * sendSms2 first validates the number, showing a prompt and stopping if it fails, then sends it
 * through SendSmsTwoRequest; success starts the same 60-second countdown on the TextView and
 * failure toasts the server message.
 */
package com.galravex.gamesdk.utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.changephone.SendSmsTwoRequest
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * Separate from the timestamp in CommonUtils because each is file-private, so this throttle and
 * setOnFastClickListener never block each other.
 */
private var fastCurrentTime: Long = 0
internal fun View.setOnFastClickListener2(block: () -> Unit) {
    setOnClickListener {
        // Same 500 ms window: a tap 400 ms after the last accepted one is ignored, one 501 ms
        // after runs.
        if (System.currentTimeMillis() - fastCurrentTime > 500) {
            fastCurrentTime = System.currentTimeMillis()
            block()
        }
    }
}

internal fun String.isPhone(): Boolean {
    // Accepts exactly 11 digits starting with 1: 12345678901 passes, while a 10-digit number or
    // one with a leading + fails.
    return Pattern.compile("^(1[0-9])\\d{9}$").matcher(this).matches()
}

internal fun Context.toast2(msg: String) {
    Toast2(this, msg)
}

internal fun Activity.toast2(msg: String) {
    Toast2(this, msg)
}

private fun Toast2(context: Context?, msg: String) {
    ToastUtils.show(msg)
}

internal fun Long.transTime2(string:String):String{
    return SimpleDateFormat(string).format(this)
}

internal fun TextView?.sendSms2(phone: String = "") {
    // The check runs before any request, so an invalid or empty default phone never reaches the
    // server; with a null TextView the prompt is skipped as well.
    if (!phone.isPhone()) {
        this?.context?.toast2(this.context.getString(ProxyUtils.getString(this.context,"please_input_phone_number")))
        return
    }
    val sendSmsRequest = SendSmsTwoRequest()
    sendSmsRequest.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>(this?.context) {
        override fun onRequestSuccess(data: ResponseBean<*>?) {
            ToastUtils.show(ProxyUtils.getString("code_send_success"))
            // Counts down 60 s in 1 s steps, keeping the view disabled until onFinish re-enables
            // it and restores the get_code label.
            object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    this@sendSms2?.apply {
                        if(context!=null){
                            setTextColor(context.resources.getColor(ProxyUtils.getColor("color_717070")))
                        }
                        isEnabled = true
                        text = context.getString(ProxyUtils.getString("get_code"))
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    this@sendSms2?.apply {
                        if(context!=null){
                            setTextColor(context.resources.getColor(ProxyUtils.getColor("color_717070")))
                        }
                        isEnabled = false
                        text = context.getString(ProxyUtils.getString("second"), (millisUntilFinished / 1000).toString())
                    }
                }
            }.start()
        }

        override fun onRequestDefeat(data: ResponseBean<*>?) {
            this@sendSms2?.context?.toast2(data?.msg?:"")
        }
    })
    // Unlike sendSms, the number goes under the key phone rather than uid.
    sendSmsRequest.sendGetRequest(mutableMapOf("phone" to phone))
}
