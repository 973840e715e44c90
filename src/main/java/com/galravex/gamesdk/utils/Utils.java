/*
 * Collects static Android helpers used by the SDK screens: device and IMEI lookup, a 24-hour
 * window check on formatted timestamps, browser and version lookups, network state, phone-number
 * masking and account-text checks. The EditText helpers change widgets in place. One appends a
 * space-blocking InputFilter. The isOnClick family attaches TextWatchers that enable a button and
 * swap its background only while every watched field holds text. isOnClick1 routes the length
 * through the public static singleFieldLength, which is shared by every field it is attached to.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.base.framework.utils.app.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    // 获取设备的唯一标识，deviceId
    public static String getDeviceId(Context context) {

        // Reads the telephony device ID first and falls back to the ANDROID_ID setting when that
        // is null. Only when both are null does it return the fixed text unknownNULL, so callers
        // never get null.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String device_id = tm.getDeviceId();

        if (device_id == null) {
            device_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // 若获取全为null，则返回unknownNULL
        if (device_id != null) {
            return device_id;
        } else {
            return "unknownNULL";
        }

    }

    //两个时间相差不超过24小时
    public static boolean judgmentDate(String start, String end)
            throws Exception {

        // Both strings are parsed with this pattern in the default time zone. An unparseable one
        // throws ParseException out of the method rather than returning false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date s = format.parse(start);
        Date e = format.parse(end);
        long l = e.getTime() - s.getTime();
        // An end before the start counts as outside the window.
        if (l < 0)
            return false;

        // Converts milliseconds to hours. An end exactly 24 hours later gives 86,400,000 ms, or
        // 24.0 hours, and passes; one second more gives about 24.0003 and fails. Equal times give
        // 0 and pass.
        double hours = l * 1.0 / 3600000;
        if (hours > 24)
            return false;
        return true;
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();        // 构建Intent的动作：查看
        intent.setAction(Intent.ACTION_VIEW);        // 设置数据URI
        intent.setData(Uri.parse(url));        // 检查是否存在可以匹配的Activity
        // Starts the system chooser only when some installed activity can handle the VIEW intent
        // for this URL. Otherwise nothing opens and only a debug line is logged, so a bad URL or a
        // device with no browser fails quietly.
        if (intent.resolveActivity(context.getPackageManager()) != null) {            // 有匹配的Activity，弹出匹配Activity列表
            intent.resolveActivity(context.getPackageManager());            // 使用弹出列表让用户选择
            // The chooser title is shown to the user as the selection prompt.
            Intent chooser = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(chooser);
        } else {            // 没有匹配的Activity，记录日志
            String msg = "链接错误或无浏览器";
            Log.d("ALERT", msg);
        }
    }


    /**
     * 获取包名
     *
     * @param context 上下文
     * @return String
     */
    public static String getPackName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取版本号(内部识别号)
     *
     * @param context 上下文
     * @return int
     */
    public static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up the package named by AppUtils.getPackageName(), not the passed context's
            // own package, and returns 0 if that name is not installed.
            return packageManager.getPackageInfo(AppUtils.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * @param editText 穿入当前EDtText
     *                 使用方法在当前页面初始化时调用Utils.setEditTextInhibitInputSpace(当前EditText);
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Drops an insert only when the whole inserted text is exactly one space. Typing a space
        // is blocked, but pasting "a b" is kept, because its source is not equal to " ".
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // //已经输入的字与非法字符匹配，就把非法字符去掉

                if (" ".contentEquals(source)) {

                    // An empty result replaces the inserted text with nothing.
                    return "";

                } else {

                    // Returning null tells the framework to accept the original input unchanged.
                    return null;

                }

            }

        };

        // Added after the filters already on the field, such as a length limit.
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        // Calling this method twice on one field appends a second identical filter.
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }


    public static String getIMEI(Context context) {

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取手机的Manager
        String imei = null;//定义手机串号
        // Returns null when the telephony service is missing or has no device ID; unlike
        // getDeviceId, there is no fallback.
        if (manager != null) {
            imei = manager.getDeviceId();//通过接口拿到手机的唯一标识
        }
        return imei;

    }

    /**
     * 判断是否有网络
     */
    public static boolean isNetwork(Context context) {
        boolean isNetwork = false;
        Context appContext = context.getApplicationContext();
        // The service lookup goes through the application context, and a missing
        // ConnectivityManager counts as offline.
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Online means an active network exists and reports itself available; with no active
        // network the result stays false.
        if (info != null && info.isAvailable()) {
            isNetwork = true;
        }
        return isNetwork;
    }

    public static String phone_(String t_phone) {
        // Masks the middle six digits of an 11-digit run, so "13812345678" becomes "138******78".
        // find only checks that a run exists; replaceAll then masks every non-overlapping run.
        // Text without eleven consecutive digits comes back unchanged.
        Pattern pattern = Pattern.compile("(\\d{3})\\d{6}(\\d{2})");
        Matcher matcher = pattern.matcher(t_phone);
        if (matcher.find()) {
            t_phone = t_phone.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
        }
        return t_phone;
    }


    /**
     * 是否是数字或字母的方法
     *
     * @param str
     * @return
     */
    public static boolean isLatterAndDigit(String str) {

        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLatter = false;//定义一个boolean值，用来表示是否包含字母
        // Records whether at least one digit and at least one letter occur anywhere. Other
        // characters are ignored here and rejected by the regex below.
        for (int i = 0; i < str.length(); i++) { //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLatter = true;
            }
        }
        // True needs both kinds plus only ASCII letters and digits. "abc123" passes, "abc" and
        // "123" each lack a kind, and "ab_12" fails the regex. An empty string gives false.
        if (isDigit && isLatter && str.matches("^[a-zA-Z0-9]+$")) {
            return true;
        }

        return false;

    }

    /**
     * 判断是否是字符
     *
     * @param str
     * @return
     */
    public static boolean isLatter(String str) {
        boolean flag = false;
        // Character.isLetter also counts non-ASCII letters, so "12a" gives true while "123" and
        // the empty string give false. The loop always scans to the end.
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetter(str.charAt(i))) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * 所有布局都一定数值时 使用此方法
     *
     * @param context
     * @param field1  布局一
     * @param field2  布局二
     * @param field3  布局三
     * @param loginin 布局四
     */
    public static void isOnClick3(final Context context, final EditText field1, final EditText field2, final EditText field3, final Button loginin) {

        // Both drawables are resolved by resource name once and shared by the three watchers
        // below.
        final Drawable btn_no = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_noclick"));//不可点击
        final Drawable btn_yes = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_btn"));//可点击
        field1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each field gets its own watcher, but each watcher re-checks all three fields, so
            // editing any one updates the button. The button keeps whatever state it had until the
            // first edit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断
                if (field1.length() != 0 && field2.length() != 0 && field3.length() != 0) {
                    //布局一，二,三 全部不等于零
                    loginin.setBackground(btn_yes);
                    // Background and enabled state always change together, so the button's look
                    // matches whether it accepts taps.
                    loginin.setEnabled(true);
                } else {
                    loginin.setBackground(btn_no);
                    loginin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        field2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (field1.length() != 0 && field2.length() != 0 && field3.length() != 0) {
                    //布局一，二,三 全部不等于零
                    loginin.setBackground(btn_yes);
                    loginin.setEnabled(true);
                } else {
                    loginin.setBackground(btn_no);
                    loginin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        field3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (field1.length() != 0 && field2.length() != 0 && field3.length() != 0) {
                    //布局一，二,三 全部不等于零
                    loginin.setBackground(btn_yes);
                    loginin.setEnabled(true);
                } else {
                    loginin.setBackground(btn_no);
                    loginin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 所有布局都一定数值时 使用此方法
     *
     * @param context
     * @param field1  布局一
     * @param field2  布局二
     * @param loginin 布局三
     */
    public static void isOnClick2(final Context context, final EditText field1, final EditText field2, final Button loginin) {

        // Two-field variant with the same drawables and the same rule: both fields must be
        // non-empty.
        final Drawable btn_no = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_noclick"));//不可点击
        final Drawable btn_yes = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_btn"));//可点击
        field1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断
                if (field1.length() != 0 && field2.length() != 0) {
                    //布局一，二 全部不等于零
                    loginin.setBackground(btn_yes);
                    loginin.setEnabled(true);
                } else {
                    loginin.setBackground(btn_no);
                    loginin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        field2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The rule is checked on this field's changes too, so clearing either field
                // disables the button.
                if (field1.length() != 0 && field2.length() != 0) {
                    //布局一，二 全部不等于零
                    loginin.setBackground(btn_yes);
                    loginin.setEnabled(true);
                } else {
                    loginin.setBackground(btn_no);
                    loginin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 单个布局 使用此方法
     *
     * @param context
     * @param field1  布局一
     * @param loginin 布局二
     */
    public static void isOnClick1(final Context context, final EditText field1, final Button loginin) {

        // Single-field variant whose check reads the length through singleFieldLength instead of
        // calling field1.length().
        final Drawable btn_no = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_noclick"));//不可点击
        final Drawable btn_yes = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_btn"));//可点击

        field1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断
                singleFieldLength = field1.getText().toString().length();
                // Empty text gives 0 and disables the button; any character, including a space,
                // enables it.
                if (singleFieldLength != 0) {
                    //布局一 不等于零
                    loginin.setBackground(btn_yes);
                    loginin.setEnabled(true);
                } else {
                    loginin.setBackground(btn_no);
                    loginin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Written only by the single-field text listener above, which reads it straight after.
     */
    public static int singleFieldLength;
}
