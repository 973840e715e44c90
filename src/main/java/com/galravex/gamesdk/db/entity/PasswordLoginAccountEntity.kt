/*
 * One saved password login; DBManager lists accounts with the largest time first.
 */
package com.galravex.gamesdk.db.entity

class PasswordLoginAccountEntity {
    var account: String = ""
    var password: String = ""
    var time: Long = 0
}
