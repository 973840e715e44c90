package com.galravex.gamesdk.utils

import android.util.Base64

object MD5Util {

    /** The box app's broadcast carries the token as Base64 of its UTF-8 text. */
    fun decodeValue(value: String?): String {
        return String(Base64.decode(value ?: "", Base64.DEFAULT), Charsets.UTF_8)
    }
}
