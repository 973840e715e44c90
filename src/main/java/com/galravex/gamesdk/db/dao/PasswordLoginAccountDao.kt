/*
 * Data access for saved password-login accounts: read all, insert, update by entity, and delete by
 * account string, which returns an Int.
 */
package com.galravex.gamesdk.db.dao

import androidx.room.Update
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity

interface PasswordLoginAccountDao {

    fun findAll(): List<PasswordLoginAccountEntity>

    fun insert(vararg user: PasswordLoginAccountEntity)

    @Update
    fun updateAccount(vararg user: PasswordLoginAccountEntity)

    fun deleteOne(account: String): Int
}
