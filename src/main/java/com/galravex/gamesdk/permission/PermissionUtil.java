/*
 * request adds a headless PermissionFragment, stores the caller's callback under it and asks
 * Android through that fragment; onRequestPermissionsResult, handed the same fragment, takes the
 * callback out, sorts each permission by its grant result, removes the fragment and reports either
 * the granted list or the denied list.
 */
package com.galravex.gamesdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.galravex.gamesdk.callback.OnPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asks Android for permissions through a PermissionFragment and splits its answer into the
 * granted and the denied ones.
 */
public class PermissionUtil {
    private static final int REQUEST_CODE = 1024;
    /**
     * Weak keys let a fragment that never answers be collected without keeping its callback alive.
     */
    private static final Map<Fragment, OnPermission> CALLBACKS = new WeakHashMap<>();

    public static void request(Activity activity, String[] permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        CALLBACKS.put(fragment, callback);
        // commitNow attaches the fragment before requestPermissions is called on it.
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // Removed, not just read, so one fragment's callback fires at most once.
        OnPermission callback = CALLBACKS.remove(fragment);
        if (callback == null || requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        // When some are denied, only the first denied permission's rationale decides the flag
        // passed to noPermission.
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
        } else {
            // Denied with no rationale to show: the user chose never to be asked again.
            callback.noPermission(denied, !fragment.shouldShowRequestPermissionRationale(denied.get(0)));
        }
    }
}
