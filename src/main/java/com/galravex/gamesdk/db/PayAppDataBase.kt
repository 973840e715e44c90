package com.galravex.gamesdk.db

/**
 * The pay table's database, which the accounts share.
 */
object PayAppDataBase {

    @JvmStatic
    fun getPayAppData(): DBManager = DBManager.getInstance()
}
