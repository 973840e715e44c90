/*
 * Reports whether a package is installed, asking the package manager through the SDK's stored
 * context and trying a second lookup if the first fails.
 */
package com.galravex.gamesdk.utils

import android.content.pm.PackageManager

internal class ApkUtils {
    companion object {
        fun checkIsInstall(packageName: String?): Boolean {
            val context = GameSDkConstant.getContext()
            val packageManager = context.packageManager
            try {
                // Reaching the end without NameNotFoundException means installed; a null
                // packageName throws NullPointerException, which is not caught.
                context.packageManager.getApplicationInfo(packageName!!, PackageManager.GET_UNINSTALLED_PACKAGES)
            } catch (e: PackageManager.NameNotFoundException) {
                try {
                    val info = packageManager.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
                    // The fallback counts as installed only if the package lists at least one
                    // activity.
                    if (info != null && info.activities.isNotEmpty()) {
                        return true
                    }
                } catch (e1: PackageManager.NameNotFoundException) {
                }
                return false
            }
            return true
        }
    }
}
