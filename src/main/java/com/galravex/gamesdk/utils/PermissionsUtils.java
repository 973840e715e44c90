/*
 * Small builder over PermissionUtil: with keeps the activity, permission sets the list, and
 * request hands both with the callback to PermissionUtil.request.
 */
package com.galravex.gamesdk.utils;

import android.app.Activity;

import com.galravex.gamesdk.callback.OnPermission;
import com.galravex.gamesdk.permission.PermissionUtil;

/**
 * PermissionsUtils.with(activity).permission(...).request(callback) asks Android for the
 * permissions; the granted and denied ones reach the callback.
 */
public class PermissionsUtils {
    private final Activity activity;
    /**
     * Starts empty, so request without permission() passes an empty array.
     */
    private String[] permissions = new String[0];

    private PermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsUtils with(Activity activity) {
        return new PermissionsUtils(activity);
    }

    public PermissionsUtils permission(String... permissions) {
        // Replaces the list; calling it twice keeps only the second set.
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        PermissionUtil.request(activity, permissions, callback);
    }
}
