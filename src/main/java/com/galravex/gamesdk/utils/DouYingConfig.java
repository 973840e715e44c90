/*
 * Wraps the AppLog library for attribution reporting: init stores the app id and channel, starts
 * the library and records a snapshot of its device identifiers, and the other methods report
 * registration, purchases and the user id. Every method except onResume and onPause returns
 * without effect while dyAppId is empty, which is its value until init stores a non-empty id. Each
 * report is bracketed by before and after entries in the shared log list of GameSDkConstant and by
 * calls to ThirdLogReport, so a missing after entry shows which call did not return.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.galravex.gamesdk.buggly.ThirdLogReport;
import com.galravex.gamesdk.sp.LoginSp;
import com.galravex.gamesdk.ui.logoutput.LogBean;

import java.util.HashMap;

public class DouYingConfig {
    private static final String TAG = "DouYingConfig";
    private static DouYingConfig douYingConfig;
    private String dyAppId = "";
    private String dyChannel = "";

    private DouYingConfig() {

    }

    public static DouYingConfig instance() {
        if (douYingConfig == null) {
            douYingConfig = new DouYingConfig();
        }
        return douYingConfig;
    }

    public void init(Context context, String dyAppId, String dyChannel) {
        Log.e(TAG, "HumeSDK:" + dyChannel);
        this.dyChannel = dyChannel;
        this.dyAppId = dyAppId;
        Log.d(TAG, "巨量参数：dyAppId" + dyAppId + " dyChannel:" + dyChannel);

        // Only a non-empty app id starts the library. Otherwise the id and channel are still
        // stored, which leaves all gated methods disabled.
        if (!"".equals(dyAppId)) {
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("抖音初始化成功前", System.currentTimeMillis()));
            ThirdLogReport.register("init", "巨量", "初始化前", "756", "");
            Log.d(TAG, "初始化成功前");
            InitConfig config = new InitConfig(dyAppId, dyChannel);
            config.setUriConfig(0);
            // The logger forwards library messages, with any throwable, to logcat under this
            // class's tag.
            config.setLogger((s1, throwable) -> Log.d(TAG, s1, throwable));
            config.setEnablePlay(true);
            config.setAbEnable(true);
            config.setAutoStart(true);
            AppLog.init(context, config);
            // The header values, level 8 and gender female, are fixed here and are not taken from
            // the player.
            HashMap<String, Object> header = new HashMap<>();
            header.put("level", 8);
            header.put("gender", "female");
            AppLog.setHeaderInfo(header);
            Log.d(TAG, "初始化成功后");
            ThirdLogReport.register("init", "巨量", "初始化后", "756", "");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("抖音初始化成功后", System.currentTimeMillis()));
            // Runs after AppLog.init so that the identifier getters read from an initialised
            // library.
            getDyConfig();

        } else {
            Log.e(TAG, "巨量数据为空");
        }
    }

    public void getDyConfig() {
        if ("".equals(dyAppId)) {
            return;
        }
        // Records the library's identifiers and the configured IMEI as a single timestamped log
        // entry for later inspection.
        GameSDkConstant.INSTANCE.getLogList().add(new LogBean("ssid："+AppLog.getSsid() + ",did :" + AppLog.getDid() +","+
                        "iid :" + AppLog.getIid()+","+
                        "aid:" + AppLog.getAid() +","+
                        "udid:" + AppLog.getUdid() +","+
                        "userid:" + AppLog.getUserID() +
                        ",UserUniqueID:" + AppLog.getUserUniqueID() +
                        ",ClientUdid:" + AppLog.getClientUdid() +
                        ",OpenUdid：" + AppLog.getOpenUdid() +
                        ",AppImei："+ AppLog.getInitConfig().getAppImei()
                , System.currentTimeMillis()));

    }

    //设置userUniqueId
    public void setUserUniqueID() {
        if ("".equals(dyAppId)) {
            return;
        }
        // Reads the uid from LoginSp at call time, so it should be called after login has stored
        // it.
        AppLog.setUserUniqueID(LoginSp.INSTANCE.getUid());
    }

    public void onRegister(String s, boolean loginAfter) {
        if (!"".equals(dyAppId)) {
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("抖音注册上报成功前", System.currentTimeMillis()));
            ThirdLogReport.register("register", "巨量", "注册前", "756", LoginSp.INSTANCE.getUid());
            Log.d(TAG, "注册上报成功前");
            GameReportHelper.onEventRegister(s, loginAfter);
            Log.d(TAG, "注册上报成功后");
            ThirdLogReport.register("register", "巨量", "注册后", "756", LoginSp.INSTANCE.getUid());
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("抖音注册上报成功后", System.currentTimeMillis()));

        }
    }

    public void setPurchase(String channel, String productName, String order, int valueYuan, String currencyType, String productType, boolean loginAfter, int value) {
        if (!"".equals(dyAppId)) {
            ThirdLogReport.register("pay", "巨量", "支付上报前", "756", LoginSp.INSTANCE.getUid());
            Log.d(TAG, "支付上报成功前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("抖音支付上报成功前", System.currentTimeMillis()));
            // All arguments pass through unchanged; both valueYuan and value are forwarded exactly
            // as given.
            GameReportHelper.onEventPurchase(channel, productName, order, valueYuan, currencyType, productType, loginAfter, value);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("抖音支付上报成功后", System.currentTimeMillis()));
            ThirdLogReport.register("pay", "巨量", "支付上报后", "756", LoginSp.INSTANCE.getUid());
            Log.d(TAG, "支付上报成功后");
        }
    }

    public void onResume(Context context) {
        // Unlike the report methods, the lifecycle calls are not gated on dyAppId and reach AppLog
        // even when init never started it.
        AppLog.onResume(context);
    }

    public void onPause(Context context) {
        AppLog.onPause(context);
    }

}
