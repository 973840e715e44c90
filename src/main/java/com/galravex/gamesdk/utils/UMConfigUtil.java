/*
 * Wraps the Umeng analytics SDK behind a lazily created singleton. init stores the context and app
 * key and starts UMConfigure, and the later methods send login, register, order, payment and
 * role-creation events through MobclickAgent.onEvent. Every event method skips its work while the
 * stored key is the empty string, so nothing is sent until init has stored a non-empty key. Each
 * reported step is bracketed before and after the SDK call by ThirdLogReport.register calls,
 * logcat lines and timestamped LogBean entries appended to the shared log list in GameSDkConstant.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.galravex.gamesdk.buggly.ThirdLogReport;
import com.galravex.gamesdk.ui.logoutput.LogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟管理工具类
 */
public class UMConfigUtil {
    private static final String TAG = "UMConfig";
    /**
     * Single shared instance, created on the first instance() call and then reused.
     */
    private static UMConfigUtil umConfig;
    private Context mCon;
    /**
     * Starts as the empty string, which every event method treats as not configured; only init
     * changes it.
     */
    private String umAppKey = "";

    private UMConfigUtil() {
    }

    public static UMConfigUtil instance() {
        if (umConfig == null) {
            umConfig = new UMConfigUtil();
        }
        return umConfig;
    }

    /**
     * Must run before the event methods, because it sets mCon, which they pass to MobclickAgent,
     * and the key they check. Calling it again overwrites both and runs UMConfigure.init again.
     */
    public void init(Context context, String umAppKey, String channel) {
        mCon = context;
        this.umAppKey = umAppKey;
        // Only the exact empty string skips setup; a null key passes this check.
        if (!"".equals(this.umAppKey)) {
            ThirdLogReport.register("init", "友盟", "初始化前", "759", "");
            Log.d(TAG, "友盟初始化前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟SDK初始化前", System.currentTimeMillis()));
            // Registers as a phone device type, with null as the final push secret argument.
            UMConfigure.init(context, this.umAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            // Enables the SDK's own logging once init has been called.
            UMConfigure.setLogEnabled(true);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟SDK初始化后", System.currentTimeMillis()));
            ThirdLogReport.register("init", "友盟", "初始化后", "759", "");
            Log.d(TAG, "友盟初始化后");
        } else {
            Log.e(TAG, "友盟数据为空");
        }
    }

    /**
     * 登录结束时调用此函数,userId为游戏开发商的用户标识。
     *
     * @param userId 用户自己的用户ID
     */
    public void setLogin(String userId) {
        if (!"".equals(umAppKey)) {
            ThirdLogReport.register("login", "友盟", "登录前", "759", "");
            Log.d(TAG, "友盟登录上报前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟登录上报前", System.currentTimeMillis()));
            // The login event payload holds a single userid attribute.
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            // The event ID is a fixed string; the register, payment and role methods each send
            // their own double-underscore ID in the same way.
            MobclickAgent.onEvent(mCon, "__login", map);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟登录上报后", System.currentTimeMillis()));
            ThirdLogReport.register("login", "友盟", "登录后", "759", "");
            Log.d(TAG, "友盟登录上报后");
        }
    }

    /**
     * 注册成功时调用此函数,userId为游戏开发商的用户标识
     *
     * @param userId 用户自己的用户ID
     */
    public void setRegister(String userId) {
        if (!"".equals(umAppKey)) {
            ThirdLogReport.register("register", "友盟", "注册前", "759", "");
            Log.d(TAG, "友盟注册上报前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟注册上报前", System.currentTimeMillis()));

            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            MobclickAgent.onEvent(mCon, "__register", map);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟注册上报后", System.currentTimeMillis()));
            ThirdLogReport.register("register", "友盟", "注册后", "759", "");
            Log.d(TAG, "友盟注册上报后");
        }
    }

    /**
     * 通知支付开发商充值结果，
     *
     * @param userId  用户自己的用户ID
     * @param order   支付订单号
     * @param orderId 商品信息
     * @param amount  充值金额，整型（进行一次支付需要多少钱）
     */
    public void setFinishPayment(String userId, String order, String orderId, int amount) {
        if (!"".equals(umAppKey)) {
            Log.d(TAG, "order:" + order + "---------amount:" + amount);
            ThirdLogReport.register("pay", "友盟", "支付上报前", "759", "");
            Log.d(TAG, "友盟支付上报前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟支付成功上报前", System.currentTimeMillis()));
            // A raw Map lets the int amount sit beside the String values; it is autoboxed to
            // Integer on put.
            Map map = new HashMap();
            map.put("userid", userId);
            map.put("orderid", order);
            map.put("item", orderId);
            map.put("amount", amount);
            // The payment event carries four keys: order goes under orderid and the orderId
            // parameter goes under item.
            MobclickAgent.onEvent(mCon, "__finish_payment", map);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟支付成功上报后", System.currentTimeMillis()));
            ThirdLogReport.register("pay", "友盟", "支付上报后", "759", "");
            Log.d(TAG, "友盟支付上报后");
        }
    }

    /**
     * 通知支付开发商下单结果
     *
     * @param userId
     * @param order  支付订单号
     * @param page   商品信息
     * @param amount 充值金额，整型（进行一次支付需要多少钱）
     */
    public void setSubmitPayment(String userId, String order, String page, int amount) {
        if (!"".equals(umAppKey)) {
            ThirdLogReport.register("place_order", "友盟", "下单上报前", "759", "");
            Log.d(TAG, "友盟下单上报前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟支付上报前", System.currentTimeMillis()));
            // Uses the same four keys as setFinishPayment, with page sent as item.
            Map map = new HashMap();
            map.put("userid", userId);
            map.put("orderid", order);
            map.put("item", page);
            map.put("amount", amount);
            MobclickAgent.onEvent(mCon, "__submit_payment", map);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟支付上报后", System.currentTimeMillis()));
            ThirdLogReport.register("place_order", "友盟", "下单上报后", "759", "");
            Log.d(TAG, "友盟下单上报后");
        }
    }

    /**
     * Reports role creation with the role name under the role key, and does nothing until init has
     * stored a non-empty key.
     */
    public void setCreateRole(String name) {
        if (!"".equals(umAppKey)) {
            ThirdLogReport.register("CreateRole", "友盟", "创角上报前", "759", "");
            Log.d(TAG, "友盟创角上报前");
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟创角上报前", System.currentTimeMillis()));
            Map<String, String> map = new HashMap<>();
            map.put("role", name);
            MobclickAgent.onEvent(mCon, "__create_role", map);
            GameSDkConstant.INSTANCE.getLogList().add(new LogBean("友盟创角上报后", System.currentTimeMillis()));
            ThirdLogReport.register("CreateRole", "友盟", "创角上报后", "759", "");
            Log.d(TAG, "友盟创角上报后");
        }
    }
}
