/*
 * Fields of a payment, each starting as an empty string rather than null.
 */
package com.galravex.gamesdk.ui.pay.bean

class PayBean {
    var price: String = ""
    var game_id: String = ""
    var payplatform2cp: String = ""
    var props_name: String = ""
    var role_id: String = ""
    var server_id: String = ""
    var server_name: String = ""
    var trade_no: String = ""
    var role_name: String = ""
}
