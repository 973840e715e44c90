/*
 * Lazily created singleton that forwards registration and payment events to TurboAgent. Each
 * report first returns when SDK_KS_KEY is empty, then brackets the TurboAgent call with an in-app
 * log entry and a ThirdLogReport before and after, so both logs show whether the call returned.
 */
package com.galravex.gamesdk.utils;

import com.galravex.gamesdk.buggly.ThirdLogReport;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.sp.LoginSp;
import com.galravex.gamesdk.ui.logoutput.LogBean;
import com.kwai.monitor.log.TurboAgent;

/**
 * Singleton for Kuaishou reports. Every report does nothing while HttpConstant.SDK_KS_KEY is empty.
 */
public class KuaiShouConfig {
    private static KuaiShouConfig kuaiShouConfig;

    private KuaiShouConfig() {
    }

    public static KuaiShouConfig instance() {
        if (kuaiShouConfig == null) {
            kuaiShouConfig = new KuaiShouConfig();
        }
        return kuaiShouConfig;
    }

    public void onRegister() {
        // Compared with "" as the receiver, so the check never dereferences the key itself.
        if ("".equals(HttpConstant.SDK_KS_KEY)) {
            return;
        }
        GameSDkConstant.INSTANCE.getLogList().add(new LogBean("快手注册上报前", System.currentTimeMillis()));
        ThirdLogReport.register("register", "快手", "注册前", "227", LoginSp.INSTANCE.getUid());
        TurboAgent.onRegister();
        ThirdLogReport.register("register", "快手", "注册后", "227", LoginSp.INSTANCE.getUid());
        GameSDkConstant.INSTANCE.getLogList().add(new LogBean("快手注册上报后", System.currentTimeMillis()));
    }

    public void onGamePay(double money) {
        if ("".equals(HttpConstant.SDK_KS_KEY)) {
            return;
        }
        GameSDkConstant.INSTANCE.getLogList().add(new LogBean("快手支付上报前", System.currentTimeMillis()));
        ThirdLogReport.register("pay", "快手", "支付上报前", "227", LoginSp.INSTANCE.getUid());
        // The amount goes through exactly as the caller passed it.
        TurboAgent.onPay(money);
        ThirdLogReport.register("pay", "快手", "支付上报后", "227", LoginSp.INSTANCE.getUid());
        GameSDkConstant.INSTANCE.getLogList().add(new LogBean("快手支付上报后", System.currentTimeMillis()));
    }
}
