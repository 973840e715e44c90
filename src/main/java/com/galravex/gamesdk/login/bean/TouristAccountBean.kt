/*
 * Account and password as returned by TouristAccountGetRequest, both empty by default.
 */
package com.galravex.gamesdk.login.bean

class TouristAccountBean {
    var account: String = ""
    var password: String = ""
}
