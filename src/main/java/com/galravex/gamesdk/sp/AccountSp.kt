/*
 * Keeps a single account and password in private shared preferences, where each save overwrites
 * the previous pair.
 */
package com.galravex.gamesdk.sp

import android.content.Context
import android.content.SharedPreferences
import com.galravex.gamesdk.utils.GameSDkConstant

/**
 * 账号信息缓存
 *
 */
object AccountSp {
    private const val SP_ACCOUNT = "sp_account"
    private const val ACCOUNT = "account"
    private const val PASSWORD = "password"

    /**
     * Looks up the preferences again on every access through the SDK context.
     */
    private val sp: SharedPreferences
        get() = GameSDkConstant.getContext().getSharedPreferences(SP_ACCOUNT, Context.MODE_PRIVATE)

    /**
     * Each access returns a new editor.
     */
    private val editor: SharedPreferences.Editor
        get() = sp.edit()

    fun saveAccountInfo(account: String?, password: String?) {
        // Keeps one editor so that both puts are written by a single commit.
        val editor = editor
        editor.putString(ACCOUNT, account)
        editor.putString(PASSWORD, password)
        editor.commit()
    }

    fun getAccount(): String {
        // Returns "" when no account has been saved.
        return sp.getString(ACCOUNT, "")!!
    }

    fun getPassword(): String {
        return sp.getString(PASSWORD, "")!!
    }
}
