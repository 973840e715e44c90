/*
 * Data of the QQ key answer: one groupKey, starting empty.
 */
package com.galravex.gamesdk.utils.bean

class QQkeyBean {
    var groupKey: String = ""
}
