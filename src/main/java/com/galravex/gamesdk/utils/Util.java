/*
 * Holds static helpers for dp/px conversion using the system display density, for fetching a group
 * key from the server and opening a deep link built from it, and for reading a text asset into one
 * string.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.galravex.gamesdk.network.BaseHttpRequest;
import com.galravex.gamesdk.network.bean.ResponseBean;
import com.galravex.gamesdk.utils.bean.QQkeyBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Util {

    /**
     * Uses the system display density, not a given context's. With density 2.75, 10 dp gives 27.5
     * + 0.5 = 28 px; adding 0.5 before the int cast rounds positive values to the nearest integer.
     */
    public static int dp2px(int dp) {
        float densityDpi = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * densityDpi + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 100 px at density 2.75 gives 36.36 + 0.5, which
     * casts to 36 dp.
     */
    public static int px2dp(int px) {
        float densityDpi = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / densityDpi + 0.5f);
    }

    /**
     * The callback is attached before sendGetRequest starts the request; the link opens only from
     * the success handler.
     */
    public static void joinQQGroup(final Context context) {
        GetQQKeyRequest qqKeyRequest = new GetQQKeyRequest();
        qqKeyRequest.setCallback(new BaseHttpRequest.Callback<ResponseBean<QQkeyBean>>() {
            @Override
            public void onRequestSuccess(ResponseBean<QQkeyBean> responseBean) {
                try {
                    Intent intent = new Intent();
                    // The key is appended unencoded to the end of the fixed link. Any exception,
                    // including having no app that handles the link scheme, shows the
                    // not-installed toast instead of propagating.
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + responseBean.getData().getGroupKey()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context.getString(ProxyUtils.getString("not_install_qq")));
                }

            }


            @Override
            public void onRequestDefeat(ResponseBean responseBean) {
                // On failure, shows the server's message text as a toast.
                ToastUtils.show(responseBean.getMsg());
            }
        });
        qqKeyRequest.sendGetRequest();
    }

    public static String getAssetsString(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        StringBuilder result = new StringBuilder("");
        try {
            // Opened with the platform default charset. A missing asset throws IOException, and
            // the method then returns whatever was read, which here is an empty string.
            inputReader = new InputStreamReader(context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // A separator goes before a line only once the builder holds text, so lines are
                // joined by CRLF with no trailing break. Leading empty lines vanish: lines "",
                // "a", "b" give "a\r\nb".
                if (!result.toString().equals("")) {
                    result.append("\r\n");
                }
                result.append(line);
            }

        } catch (IOException e) {
            // 读取失败时返回已读到的内容
        } finally {
            try {
                if (bufReader != null) {
                    // Closing the BufferedReader also closes the wrapped reader and the asset
                    // stream.
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }
}
