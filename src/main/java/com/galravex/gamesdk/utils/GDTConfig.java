/*
 * Wraps the GDTAction library: init starts it and logs an app-start event, and the other methods
 * report registration, login, role creation, checkout and purchase. Each report is bracketed by
 * ThirdLogReport entries before and after. init gates on its own arguments, while every reporting
 * method instead checks HttpConstant.SDK_GDT_ID and SDK_GDT_KEY, so those constants decide whether
 * reports are sent, whatever init was given.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.galravex.gamesdk.buggly.ThirdLogReport;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.sp.LoginSp;

public class GDTConfig {
    private static final String TAG = "GDTConfig";
    private static GDTConfig gdtConfig;


    private GDTConfig() {

    }

    public static GDTConfig instance() {
        if (gdtConfig == null) {
            gdtConfig = new GDTConfig();
        }
        return gdtConfig;
    }

    public void init(Context context, String gdt_userActionSetId, String gdt_appSecretKey) {
        // Only the action set id is written to logcat; the secret key is masked.
        Log.d(TAG, "广点通参数：gdt_userActionSetId:" + gdt_userActionSetId + "  gdt_appSecretKey:***");
        // If either value is empty, initialisation is skipped entirely, including the start-app
        // event.
        if ("".equals(gdt_appSecretKey) || "".equals(gdt_userActionSetId)) {
            Log.d(TAG, "广点通参数为空");
            return;
        }
        Log.d(TAG, "广点通初始化成功前");
        ThirdLogReport.register("gdt_userActionSetId:" + gdt_userActionSetId + "  gdt_appSecretKey:" + gdt_appSecretKey, "广点通", "初始化前", "302", "");

        GDTAction.init(context, gdt_userActionSetId, gdt_appSecretKey);
        // The action set id, not a player id, is set as the user unique id.
        GDTAction.setUserUniqueId(gdt_userActionSetId);
        GDTAction.logAction("START_APP");//开启流程
        ThirdLogReport.register("gdt_userActionSetId:" + gdt_userActionSetId + "  gdt_appSecretKey:" + gdt_appSecretKey, "广点通", "初始化后", "302", "");
        Log.d(TAG, "广点通初始化成功后");

    }

    public void setRegister() {
        if (HttpConstant.SDK_GDT_KEY == "" || HttpConstant.SDK_GDT_ID == "") {
            return;
        }
        ThirdLogReport.register("register", "广点通", "注册前", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通注册前");
        // Register and login are always reported with the method "pwd" and a success flag of true.
        ActionUtils.onRegister("pwd", true);
        Log.d(TAG, "广点通注册后");
        ThirdLogReport.register("register", "广点通", "注册后", "758", LoginSp.INSTANCE.getUid());

    }

    public void setLogin() {
        if (HttpConstant.SDK_GDT_ID == "" || HttpConstant.SDK_GDT_KEY == "") {
            return;
        }
        ThirdLogReport.register("login", "广点通", "登录前", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通登录前");
        ActionUtils.onLogin("pwd", true);
        ThirdLogReport.register("login", "广点通", "登录后", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通登录后");

    }

    public void setCreateRole(String roleld) {
        if (HttpConstant.SDK_GDT_ID == "" || HttpConstant.SDK_GDT_KEY == "") {
            return;
        }
        ThirdLogReport.register("CreateRole", "广点通", "创角前", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通创角前");
        ActionUtils.onCreateRole(roleld);
        ThirdLogReport.register("CreateRole", "广点通", "创角后", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通创角后");

    }

    public void onPurchase(String product_id, int total_price) {
        if (HttpConstant.SDK_GDT_ID == "" || HttpConstant.SDK_GDT_KEY == "") {
            return;
        }
        ThirdLogReport.register("pay", "广点通", "支付上报前", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通支付上报前");
        // The price is multiplied by 100 before sending, so a total_price of 6 is reported as 600
        // with currency CNY. The item name, the category and the count of 1 are fixed.
        ActionUtils.onPurchase("充值点", "元宝", product_id, 1, "充值成功", "CNY", total_price * 100, true);
        ThirdLogReport.register("pay", "广点通", "支付上报后", "758", LoginSp.INSTANCE.getUid());
        Log.d(TAG, "广点通支付上报后");

    }

    public void onCheckout(String product_id) {
        if (HttpConstant.SDK_GDT_KEY == "" || HttpConstant.SDK_GDT_ID == "") {
            return;
        }
        // Checkout reports carry an empty uid, unlike the other events, which read it from
        // LoginSp.
        ThirdLogReport.register("place_order", "广点通", "下单上报前", "758", "");
        Log.d(TAG, "广点通下单上报前");
        // Appending the empty string means a null product_id arrives as the text "null".
        ActionUtils.onCheckout("充值点", "元宝", product_id + "", 1, false, "", "CNY", true);
        Log.d(TAG, "广点通下单上报后");
        ThirdLogReport.register("place_order", "广点通", "下单上报后", "758", "");

    }


}
