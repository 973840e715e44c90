/*
 * Lazily created singleton that wraps the BaiduAction library: init_baidu records the secret key
 * and initialises the library, and the other methods send login, register, purchase and
 * create-role events. Every method, init_baidu included, does nothing when the stored key is the
 * empty string, so a build with no key configured can call them all without effect.
 */
package com.galravex.gamesdk.utils;

import android.util.Log;

import com.baidu.mobads.action.BaiduAction;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuConfig {
    private static BaiDuConfig baiDuConfig;
    private static final String TAG = "BaiDuConfig";
    private String mAppSecretKey;

    public static BaiDuConfig instance() {
        if (baiDuConfig == null) {
            baiDuConfig = new BaiDuConfig();
        }
        return baiDuConfig;
    }

    private BaiDuConfig() {
    }

    public void init_baidu(Long baidu_product_id, String baidu_appSecretKey) {
        mAppSecretKey = baidu_appSecretKey;
        // The key is stored before the check, so the later reporting calls follow the same
        // empty-key decision.
        if (!"".equals(mAppSecretKey)) {
            BaiduAction.setPrintLog(false);
            BaiduAction.init(GameSDkConstant.getContext(), baidu_product_id, baidu_appSecretKey);
            BaiduAction.setActivateInterval(GameSDkConstant.getContext(), 1);
            Log.d(TAG, "百度初始化");
        }
    }

    public void login_baidu() {
        if (!"".equals(mAppSecretKey)) {
            BaiduAction.logAction("LOGIN");
            Log.d(TAG, "百度上报登录");
        }
    }

    public void register_baidu() {
        if (!"".equals(mAppSecretKey)) {
            BaiduAction.logAction("REGISTER");
            Log.d(TAG, "百度上报注册");
        }
    }


    public void pay_baidu(Long number) throws JSONException {
        if (!"".equals(mAppSecretKey)) {
            JSONObject extras = new JSONObject();
            extras.put("purchase_money", number);
            BaiduAction.logAction("PURCHASE");
            Log.d(TAG, "百度上报支付");
        }
    }


    public void create() {
        if (!"".equals(mAppSecretKey)) {
            BaiduAction.logAction("CREATE_ROLE");
            Log.d(TAG, "百度上报创角");
        }
    }

}
