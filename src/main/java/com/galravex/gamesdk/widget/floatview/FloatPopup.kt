package com.galravex.gamesdk.widget.floatview

import android.os.Handler
import android.os.Looper

/**
 * The SDK's floating button, reduced to what the SDK calls: whether it offers customer service,
 * and dropping its pending messages.
 */
class FloatPopup private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var serviceShow = false

    fun setServiceShow(show: Boolean) {
        serviceShow = show
    }

    fun removeAllMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private val instance = FloatPopup()

        fun getInstance() = instance
    }
}
