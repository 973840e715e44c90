/*
 * Data of a payment answer: order and status, both starting empty.
 */
package com.galravex.gamesdk.ui.pay.bean

class PayResponseBean {
    var order: String = ""
    var status: String = ""
}
