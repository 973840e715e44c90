package com.galravex.gamesdk.db.entity

/** An order placed and not yet reported; time is "yyyy-MM-dd HH:mm:ss". */
class PayEntity {
    var order: String = ""
    var time: String = ""
    var price: String? = null
    var props_name: String? = null
}
