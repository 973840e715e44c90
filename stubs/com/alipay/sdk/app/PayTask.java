// Stand-in for Alipay's PayTask (billing): payV2 answers unpaid ("4000") and logs each call; only a test's own setResultStatusForTest call can set another answer such as "9000".
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String TAG = "PayTask";
    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Log.i(TAG, "payV2 " + orderInfo + " " + showLoading + " -> " + status);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
