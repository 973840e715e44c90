/*
 * Holds process-wide OAID state that MiitHelper writes during setup and in its callback.
 */
package com.galravex.legendbox.oaid

object OAIDConstants {
    @JvmField
    var isSupportOaid = false
    @JvmField
    var OAID: String? = null
}
