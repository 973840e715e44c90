/*
 * Holds small extensions used by the SDK's screens: a click listener that drops rapid repeat taps,
 * toast helpers that all go through ToastUtils, a millisecond formatter, and an SMS-code sender.
 * sendSms fires the request; on success it drives the TextView through a 60-second countdown that
 * keeps it disabled and then restores its label, and on failure it shows the server message.
 */
package com.galravex.gamesdk.utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.changephone.SendSmsRequest
import java.text.SimpleDateFormat

/**
 * Shared by every view using setOnFastClickListener, so a tap on one view also blocks taps on
 * another within 500 ms.
 */
private var fastCurrentTime: Long = 0
internal fun View.setOnFastClickListener(block: () -> Unit) {
    setOnClickListener {
        // Example: last accepted tap at 1000 ms, a tap at 1400 is dropped, a tap at 1501 runs
        // block and becomes the new mark.
        if (System.currentTimeMillis() - fastCurrentTime > 500) {
            fastCurrentTime = System.currentTimeMillis()
            block()
        }
    }
}

internal fun Context.toast(msg: String) {
    Toast(this, msg)
}

internal fun Activity.toast(msg: String) {
    Toast(this, msg)
}

private fun Toast(context: Context?, msg: String) {
    ToastUtils.show(msg)
}

internal fun Long.transTime(string:String):String{
    // The Long is taken as epoch milliseconds and formatted with the given pattern in the default
    // locale and time zone.
    return SimpleDateFormat(string).format(this)
}


/**
 * The receiver may be null: the request still goes out, only the view updates and failure toast
 * are skipped.
 */
internal fun TextView?.sendSms(phone: String = "") {
    val sendSmsRequest = SendSmsRequest()
    sendSmsRequest.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>(this?.context) {
        override fun onRequestSuccess(data: ResponseBean<*>?) {
            ToastUtils.show(ProxyUtils.getString("code_send_success"))
            // Ticks every 1000 ms for 60000 ms; each tick shows the whole seconds left, e.g. 45500
            // ms left shows 45.
            object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    this@sendSms?.apply {
                        if(context!=null){
                            setTextColor(context.resources.getColor(ProxyUtils.getColor("color_717070")))
                        }
                        isEnabled = true
                        text = context.getString(ProxyUtils.getString("get_code"))
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    this@sendSms?.apply {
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
            // A missing message gives an empty toast rather than none.
            this@sendSms?.context?.toast(data?.msg?:"")
        }
    })
    // The number is sent under the key uid; the empty default is sent as is.
    sendSmsRequest.sendGetRequest(mutableMapOf("uid" to phone))
}
