/*
 * Keeps two tables in the SQLite file gamesdk.db: account, keyed by account name with a password
 * and a numeric time, and pay, keyed by order_no with time, price and props_name as text. Each
 * call to passwordLoginAccountDao or payDao builds a new DAO object that works through this
 * helper's readableDatabase and writableDatabase, and rows map to entities by column position.
 * getInstance reuses one helper per application context, which it takes from GameSDkConstant.
 */
package com.galravex.gamesdk.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.galravex.gamesdk.db.dao.PasswordLoginAccountDao
import com.galravex.gamesdk.db.dao.PayDao
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity
import com.galravex.gamesdk.db.entity.PayEntity
import com.galravex.gamesdk.utils.GameSDkConstant

/**
 * The SDK's database: the accounts that logged in with a password (newest first) and the orders
 * placed and not yet reported.
 */
class DBManager private constructor(val context: Context) : SQLiteOpenHelper(context, "gamesdk.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE account (account TEXT PRIMARY KEY, password TEXT, time INTEGER)")
        db.execSQL("CREATE TABLE pay (order_no TEXT PRIMARY KEY, time TEXT, price TEXT, props_name TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun passwordLoginAccountDao(): PasswordLoginAccountDao = object : PasswordLoginAccountDao {
        override fun findAll(): List<PasswordLoginAccountEntity> {
            val list = mutableListOf<PasswordLoginAccountEntity>()
            // All columns come back in table order, so indexes 0, 1, 2 are account, password and
            // time; rows with the largest time come first.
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
                // An account already present breaks the primary key; SQLiteDatabase.insert then
                // returns -1 and the stored row stays as it was, so changes must go through
                // updateAccount.
                writableDatabase.insert("account", null, values(entity))
            }
        }

        override fun updateAccount(vararg user: PasswordLoginAccountEntity) {
            for (entity in user) {
                // Matches by account only; with no matching row nothing is written.
                writableDatabase.update("account", values(entity), "account = ?", arrayOf(entity.account))
            }
        }

        override fun deleteOne(account: String): Int {
            // Returns the number of rows removed, 0 or 1 because account is the primary key.
            return writableDatabase.delete("account", "account = ?", arrayOf(account))
        }
    }

    private fun values(entity: PasswordLoginAccountEntity) = ContentValues().apply {
        put("account", entity.account)
        put("password", entity.password)
        put("time", entity.time)
    }

    fun payDao(): PayDao = object : PayDao {
        override fun findAll(): List<PayEntity> = find(null, null)

        // first() throws NoSuchElementException when no row has this order number.
        override fun findOne(order: String): PayEntity = find("order_no = ?", arrayOf(order)).first()

        override fun deleteOne(order: String) {
            writableDatabase.delete("pay", "order_no = ?", arrayOf(order))
        }

        override fun insert(vararg user: PayEntity) {
            for (entity in user) {
                writableDatabase.insert("pay", null, values(entity))
            }
        }

        override fun updateAccount(vararg user: PayEntity) {
            for (entity in user) {
                writableDatabase.update("pay", values(entity), "order_no = ?", arrayOf(entity.order))
            }
        }

        override fun deleteALL() {
            // A null selection removes every row of the pay table.
            writableDatabase.delete("pay", null, null)
        }
    }

    private fun find(selection: String?, args: Array<String>?): List<PayEntity> {
        val list = mutableListOf<PayEntity>()
        readableDatabase.query("pay", null, selection, args, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(PayEntity().apply {
                    // Indexes follow the table order order_no, time, price, props_name.
                    order = cursor.getString(0)
                    time = cursor.getString(1)
                    price = cursor.getString(2)
                    props_name = cursor.getString(3)
                })
            }
        }
        return list
    }

    private fun values(entity: PayEntity) = ContentValues().apply {
        put("order_no", entity.order)
        put("time", entity.time)
        put("price", entity.price)
        put("props_name", entity.props_name)
    }

    companion object {
        private var instance: DBManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): DBManager {
            // GameSDkConstant.setContext, called in splashAction and init, must have run before
            // this.
            val context = GameSDkConstant.getContext().applicationContext
            // A saved helper is reused only for the very same application context object;
            // otherwise a new one replaces it. Synchronized keeps two threads from building two at
            // once.
            return instance?.takeIf { it.context === context } ?: DBManager(context).also { instance = it }
        }
    }
}
