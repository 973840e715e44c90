/*
 * Permission result: granted list with an all flag, or denied list with a never flag.
 */
package com.galravex.gamesdk.callback

interface OnPermission {
    fun hasPermission(grantedPermission: List<String>, all: Boolean)
    fun noPermission(deniedPermission: List<String>, never: Boolean)
}
