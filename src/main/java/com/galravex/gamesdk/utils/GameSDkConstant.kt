/*
 * Holds process-wide SDK state in one Kotlin object: the context that ProxyUtils and ToastUtils
 * resolve through, a log list that KuaiShouConfig appends to, and the game's callbacks, which the
 * callback methods invoke only when set.
 */
package com.galravex.gamesdk.utils

import android.content.Context
import com.galravex.gamesdk.callback.ILoginCallback
import com.galravex.gamesdk.callback.ILogoutCallback
import com.galravex.gamesdk.callback.IPaySuccessCallback
import com.galravex.gamesdk.callback.SplashCallback
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.ui.logoutput.LogBean

/**
 * The SDK's shared state: the game's activity, the in-app log and the game's callbacks.
 */
object GameSDkConstant {
    private var mContext: Context? = null

    /**
     * A plain ArrayList shared by every writer and reader of the in-app log.
     */
    val logList: MutableList<LogBean> = ArrayList()

    var splashCallback: SplashCallback? = null
    var loginCallback: ILoginCallback? = null
    var logoutCallback: ILogoutCallback? = null
    var payCallback: IPaySuccessCallback? = null

    /**
     * Throws NullPointerException until setContext has run.
     */
    @JvmStatic
    fun getContext(): Context = mContext!!

    fun setContext(context: Context) {
        mContext = context
    }

    fun callbackSplashSuccess() {
        splashCallback?.splashSuccess()
    }

    fun callbackLoginSuccess(bean: LoginBean) {
        loginCallback?.loginSuccess(bean)
    }

    fun callbackLoginDefeat(code: Int, msg: String) {
        loginCallback?.loginDefeat(code, msg)
    }
}
