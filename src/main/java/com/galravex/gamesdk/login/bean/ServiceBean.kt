/*
 * Two string fields for the chat service, both empty until set.
 */
package com.galravex.gamesdk.login.bean

class ServiceBean {
    var chat_service_type: String = ""
    var chat_service_number: String = ""
}
