/*
 * Runs an Alipay payment for a signed order string and turns the result status into a success or
 * failure callback. pay starts a new thread because payV2 blocks until the payment flow ends. The
 * result map is then posted to mHandler, which wraps it in PayResult and calls the registered
 * Callback on the handler's thread.
 */
package com.galravex.gamesdk.ui.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galravex.gamesdk.ui.pay.bean.PayResult;

import java.util.Map;

public class AlipayManager {
    private final int SDK_PAY_FLAG = 1;
    private Callback mCallback;

    public AlipayManager() {
    }

    public void pay(final Activity activity, String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private final String RESULT_CODE_PAY_SUCCESS = "9000";
    private final String RESULT_CODE_PAY_CACEL = "6001";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so an
     * AlipayManager must be created on a thread that has a looper, normally the main thread, for
     * results to be delivered there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, RESULT_CODE_PAY_SUCCESS)) {
                        // If no callback has been set by the time the result arrives, the outcome
                        // is dropped silently.
                        if (mCallback != null) {
                            mCallback.onPaySuccess();
                        }
                    } else if (TextUtils.equals(resultStatus, RESULT_CODE_PAY_CACEL)) {
                        /*resultStatus = "6001"
                        代表用户中途取消*/
                        if (mCallback != null) {
                            mCallback.onPayDefeat();
                        }
                    } else {
                        // Any status other than 9000, including unknown ones, reports failure in
                        // the same way as the cancel code.
                        if (mCallback != null) {
                            mCallback.onPayDefeat();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onPaySuccess();

        void onPayDefeat();
    }
}
