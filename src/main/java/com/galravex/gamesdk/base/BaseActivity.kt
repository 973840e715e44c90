package com.galravex.gamesdk.base

import android.app.Activity
import android.os.Bundle

/**
 * Base of the SDK's screens; keeps the open ones so that clearAllActivity can close them all.
 */
open class BaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities.add(this)
    }

    override fun onDestroy() {
        activities.remove(this)
        super.onDestroy()
    }

    companion object {
        private val activities = mutableListOf<Activity>()

        @JvmStatic
        fun clearAllActivity() {
            for (activity in activities.toList()) {
                activity.finish()
            }
        }
    }
}
