package com.galravex.gamesdk.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.galravex.gamesdk.db.dao.PasswordLoginAccountDao
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity
import com.galravex.gamesdk.utils.GameSDkConstant

/**
 * The accounts that logged in with a password, newest first.
 */
class DBManager private constructor(val context: Context) : SQLiteOpenHelper(context, "login_account.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE account (account TEXT PRIMARY KEY, password TEXT, time INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun passwordLoginAccountDao(): PasswordLoginAccountDao = object : PasswordLoginAccountDao {
        override fun findAll(): List<PasswordLoginAccountEntity> {
            val list = mutableListOf<PasswordLoginAccountEntity>()
            readableDatabase.query("account", null, null, null, null, null, "time DESC").use {
                while (it.moveToNext()) {
                    list.add(PasswordLoginAccountEntity().apply {
                        account = it.getString(0)
                        password = it.getString(1)
                        time = it.getLong(2)
                    })
                }
            }
            return list
        }

        override fun insert(vararg user: PasswordLoginAccountEntity) {
            for (entity in user) {
                writableDatabase.insert("account", null, values(entity))
            }
        }

        override fun updateAccount(vararg user: PasswordLoginAccountEntity) {
            for (entity in user) {
                writableDatabase.update("account", values(entity), "account = ?", arrayOf(entity.account))
            }
        }

        override fun deleteOne(account: String): Int {
            return writableDatabase.delete("account", "account = ?", arrayOf(account))
        }
    }

    private fun values(entity: PasswordLoginAccountEntity) = ContentValues().apply {
        put("account", entity.account)
        put("password", entity.password)
        put("time", entity.time)
    }

    companion object {
        private var instance: DBManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): DBManager {
            val context = GameSDkConstant.getContext().applicationContext
            return instance?.takeIf { it.context === context } ?: DBManager(context).also { instance = it }
        }
    }
}
