// Stand-in for the operator SDK's AppUtils: the running application's package name from Android's own API.
package com.sdk.base.framework.utils.app;

import android.app.ActivityThread;

public class AppUtils {
    public static String getPackageName() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
