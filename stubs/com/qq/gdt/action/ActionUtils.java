// Stand-in for the Tencent GDT action SDK's report helpers: each call is logged with its arguments; nothing is sent.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    private static final String TAG = "ActionUtils";

    public static void onRegister(String method, boolean isSuccess) {
        Log.i(TAG, "onRegister " + method + " " + isSuccess);
    }

    public static void onLogin(String method, boolean isSuccess) {
        Log.i(TAG, "onLogin " + method + " " + isSuccess);
    }

    public static void onCreateRole(String role) {
        Log.i(TAG, "onCreateRole " + role);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        Log.i(TAG, "onPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
                + currency + " " + value + " " + isSuccess);
    }

    public static void onCheckout(String type, String name, String id, int num, boolean isVirtualCurrency,
                                  String virtualCurrencyType, String currency, boolean isSuccess) {
        Log.i(TAG, "onCheckout " + type + " " + name + " " + id + " " + num + " " + isVirtualCurrency + " "
                + virtualCurrencyType + " " + currency + " " + isSuccess);
    }
}
