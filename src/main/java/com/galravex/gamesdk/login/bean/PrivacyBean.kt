/*
 * Holds five string fields named after privacy and agreement texts, each empty by default.
 */
package com.galravex.gamesdk.login.bean

class PrivacyBean {
    var protocol: String = ""
    var share_list: String = ""
    var register_agree: String = ""
    var children_privacy: String = ""
    var privacy_agree: String = ""
}
