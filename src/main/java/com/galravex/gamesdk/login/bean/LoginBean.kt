package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonIgnore

class LoginBean {
    var uid: String = ""
    var token: String = ""
    var userName: String = ""
    var mobile: String = ""
    var ageStatus: Int = 0
    var open_chat_service: Int = 0
    var chat_service: String = ""
    var is_first_login: Boolean = false

    /** The registration flag (1 after a registration): the same value the game reads as is_first_login. */
    @get:JsonIgnore
    var reigster: Int
        get() = if (is_first_login) 1 else 0
        set(value) {
            is_first_login = value == 1
        }
}
