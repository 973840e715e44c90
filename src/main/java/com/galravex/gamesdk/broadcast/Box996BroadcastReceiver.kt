/*
 * Handles the "996_BOX_LOGIN" broadcast. It decodes the "token" extra with MD5Util, stores the
 * result as the login token in LoginSp, and then removes the sticky broadcast so it is not
 * delivered again to later receivers.
 */
package com.galravex.gamesdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.MD5Util

class Box996BroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent != null && intent.action.equals(ACTION)) {
            Log.i("测试游戏啊", "onReceive: ")
            val token = MD5Util.decodeValue(intent.getStringExtra("token"))
            LoginSp.token = token
            context?.removeStickyBroadcast(intent)
        }
    }

    companion object {
        const val ACTION = "996_BOX_LOGIN"
    }
}
