// Stand-in for the ByteDance AppLog SDK: each call is logged with its arguments; nothing is sent.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AppLog {
    private static final String TAG = "AppLog";
    private static volatile InitConfig initConfig;
    private static volatile String userUniqueID;

    /**
     * Unlike the real AppLog, whose init also starts registration and reporting, this one only
     * keeps the config for getInitConfig and getAid and logs it.
     */
    public static void init(Context context, InitConfig config) {
        initConfig = config;
        Log.i(TAG, "init appId=" + (config == null ? null : config.appId) + " channel=" + (config == null ? null : config.channel));
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        Log.i(TAG, "setHeaderInfo " + header);
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
        Log.i(TAG, "setUserUniqueID " + id);
    }

    public static String getUserUniqueID() {
        return userUniqueID;
    }

    /** The app id given to init, if any. */
    public static String getAid() {
        InitConfig config = initConfig;
        return config == null ? null : config.appId;
    }

    // No device or server identifiers are known without the real service.
    public static String getSsid() {
        return null;
    }

    public static String getDid() {
        return null;
    }

    public static String getIid() {
        return null;
    }

    public static String getUdid() {
        return null;
    }

    public static String getUserID() {
        return null;
    }

    public static String getClientUdid() {
        return null;
    }

    public static String getOpenUdid() {
        return null;
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }
}
