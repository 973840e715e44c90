// Stand-in for the ByteDance AppLog SDK's InitConfig: holds the settings and logs each call; nothing is sent.
package com.bytedance.applog;

import android.util.Log;

public class InitConfig {
    private static final String TAG = "InitConfig";
    final String appId;
    final String channel;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
        Log.i(TAG, "InitConfig appId=" + appId + " channel=" + channel);
    }

    public void setUriConfig(int uriConfig) {
        Log.i(TAG, "setUriConfig " + uriConfig);
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
        Log.i(TAG, "setLogger " + logger);
    }

    public void setEnablePlay(boolean enable) {
        Log.i(TAG, "setEnablePlay " + enable);
    }

    public void setAbEnable(boolean enable) {
        Log.i(TAG, "setAbEnable " + enable);
    }

    public void setAutoStart(boolean autoStart) {
        Log.i(TAG, "setAutoStart " + autoStart);
    }

    /** No IMEI is known here. */
    public String getAppImei() {
        return null;
    }
}
