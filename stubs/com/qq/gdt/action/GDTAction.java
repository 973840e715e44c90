// Stand-in for the Tencent GDT action SDK: each call is logged with its arguments; nothing is sent.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i(TAG, "init " + userActionSetId + " " + appSecretKey);
    }

    public static void setUserUniqueId(String id) {
        Log.i(TAG, "setUserUniqueId " + id);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
