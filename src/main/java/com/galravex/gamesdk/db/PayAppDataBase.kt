package com.galravex.gamesdk.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.galravex.gamesdk.db.dao.PayDao
import com.galravex.gamesdk.db.entity.PayEntity
import com.galravex.gamesdk.utils.GameSDkConstant

/**
 * The orders placed and not yet reported.
 */
class PayAppDataBase private constructor(val context: Context) : SQLiteOpenHelper(context, "pay.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE pay (order_no TEXT PRIMARY KEY, time TEXT, price TEXT, props_name TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun payDao(): PayDao = object : PayDao {
        override fun findAll(): List<PayEntity> = find(null, null)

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
            writableDatabase.delete("pay", null, null)
        }
    }

    private fun find(selection: String?, args: Array<String>?): List<PayEntity> {
        val list = mutableListOf<PayEntity>()
        readableDatabase.query("pay", null, selection, args, null, null, null).use { cursor: Cursor ->
            while (cursor.moveToNext()) {
                list.add(PayEntity().apply {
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
        private var instance: PayAppDataBase? = null

        @JvmStatic
        @Synchronized
        fun getPayAppData(): PayAppDataBase {
            val context = GameSDkConstant.getContext().applicationContext
            return instance?.takeIf { it.context === context } ?: PayAppDataBase(context).also { instance = it }
        }
    }
}
