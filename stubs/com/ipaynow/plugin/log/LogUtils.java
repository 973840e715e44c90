// Stand-in for the IPayNow plugin's LogUtils: writes to the Android log.
package com.ipaynow.plugin.log;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
