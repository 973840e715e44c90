/*
 * Data access for stored payment records keyed by an order string: list, find one, delete one or
 * all, insert and update.
 */
package com.galravex.gamesdk.db.dao

import androidx.room.Update
import com.galravex.gamesdk.db.entity.PayEntity

interface PayDao {

    fun findAll(): List<PayEntity>

    fun findOne(order: String): PayEntity

    fun deleteOne(order: String)

    fun insert(vararg user: PayEntity)

    @Update
    fun updateAccount(vararg user: PayEntity)

    fun deleteALL()
}
