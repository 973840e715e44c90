// Stand-in for the UMeng analytics SDK's MobclickAgent: each call is logged with its arguments; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    // Callers also pass a raw Map holding an Integer, so the map is only ever printed.
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + String.valueOf(map));
    }
}
