// Stand-in for the Baidu action SDK: each call is logged with its arguments; nothing is sent.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean print) {
        Log.i(TAG, "setPrintLog " + print);
    }

    public static void init(Context context, long productId, String appSecretKey) {
        Log.i(TAG, "init " + productId + " " + appSecretKey);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "setActivateInterval " + days);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
