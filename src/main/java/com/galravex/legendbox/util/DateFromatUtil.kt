/*
 * Formats epoch-millisecond timestamps as date strings in the default time zone and locale,
 * creating a new SimpleDateFormat on each call.
 */
package com.galravex.legendbox.util

import java.text.SimpleDateFormat
import java.util.Date

object DateFromatUtil {

    fun timestampToDate(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(Date(time))
    }

    fun timeToDate(time: Long, format: String): String {
        val simpleDateFormat = SimpleDateFormat(format)
        return simpleDateFormat.format(Date(time))

    }

    @JvmStatic
    fun timeMillToDate(time: Long, pattern: String): String {
        val simpleDateFormat = SimpleDateFormat(pattern)
        return simpleDateFormat.format(Date(time))

    }

}
