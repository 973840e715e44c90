/*
 * Remembers an account and its password in the local database. If a row with the same account
 * exists, its password and timestamp are updated; otherwise a new row is inserted. An empty
 * account is ignored.
 */
package com.galravex.gamesdk.login

import android.text.TextUtils
import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity

object SavePasswordLoginAccount {

    fun saveAccount(account: String, password: String) {
        if (!TextUtils.isEmpty(account)) {
            val findAll = DBManager.getInstance().passwordLoginAccountDao().findAll()
            var pos = 0
            // Linear scan: pos ends at findAll.size when nothing matches, and the next check uses
            // that to choose insert or update. For example, with stored accounts [a, b], saving
            // "c" leaves pos = 2 and inserts, while saving "b" leaves pos = 1 and updates that
            // row.
            while (pos < findAll.size) {
                if (findAll.get(pos).account == account) {
                    break
                }
                pos++
            }
            if (pos >= findAll.size) {
                val entity =
                    PasswordLoginAccountEntity()
                entity.account = account
                entity.password = password
                entity.time = System.currentTimeMillis()
                DBManager.getInstance().passwordLoginAccountDao().insert(entity)
            } else {
                val entity: PasswordLoginAccountEntity = findAll.get(pos)
                entity.password = password
                entity.time = System.currentTimeMillis()
                DBManager.getInstance().passwordLoginAccountDao().updateAccount(entity)
            }
        }
    }
}
