/*
 * First consent step: shows the privacy notice with four clickable agreement titles, blocks the
 * back key, and on refusal exits the process or on agreement opens PermissionDialogActivity.
 * onCreate fills the four placeholders in privacyStr, finds each bracketed title in the result and
 * attaches an SdkClickableSpan. Each span's link is the configured HttpConstant value or, when
 * that is empty, a fallback constant. Tapping a span opens WebViewActivity with that link.
 */
package com.galravex.gamesdk.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galravex.gamesdk.R;
import com.galravex.gamesdk.base.BaseActivity;
import com.galravex.gamesdk.login.view.WebViewActivity;
import com.galravex.gamesdk.network.HttpConstant;

public class PrivacyDialogActivity extends BaseActivity {
    private static final String TAG = "PrivacyDialogActivity";
    private TextView tv_content;
    private TextView bt_refuse;
    private TextView bt_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_dialog);
        tv_content = findViewById(R.id.tv_content);
        bt_refuse = findViewById(R.id.bt_refuse);
        bt_agree = findViewById(R.id.bt_agree);

        tv_content.setText(privacyStr);
        String information_share_name = String.format("%s", "第三方信息共享清单");
        // The +2 counts the 《 and 》 around the title, so the span covers the whole bracketed text:
        // this title has 9 characters, giving 11.
        int information_length = information_share_name.length() + 2;

        String child_name = String.format("%s", "儿童隐私保护协议");
        int child_length = child_name.length() + 2;


        String user_name = String.format("%s", "用户隐私协议");
        int user_name_length = user_name.length() + 2;
        String register_name = String.format("%s", "用户注册协议");
        int register_name_length = child_name.length() + 2;
        // privacyStr's four %s slots are filled in this order, and the searches below depend on
        // that order.
        String str_nessary = String.format(privacyStr, information_share_name, child_name, user_name, register_name);
        SpannableString sp = new SpannableString(str_nessary);
        int firstIndex = str_nessary.indexOf("《" + information_share_name + "》");
        int firstEndIndex = firstIndex + information_length;
        // Each search starts one past the previous title's end, so the titles are found left to
        // right; a title that is not found gives -1, and setSpan throws on a negative start.
        int secondIndex = str_nessary.indexOf("《" + child_name + "》", firstEndIndex + 1);
        int secondEndIndex = secondIndex + child_length;
        int thirdIndex = str_nessary.indexOf("《" + user_name + "》", secondEndIndex + 1);
        int thirdEndIndex = thirdIndex + user_name_length;
        int fourIndex = str_nessary.indexOf("《" + register_name + "》", thirdEndIndex + 1);
        int fourEndIndex = fourIndex + register_name_length;
        // Each link takes the runtime SDK_* value and falls back to the lowercase constant when
        // that value is null or empty, since TextUtils.isEmpty treats both as empty.
        SdkClickableSpan clickableSpan = new SdkClickableSpan(TextUtils.isEmpty(HttpConstant.SDK_SHARE_LIST) ? HttpConstant.third_list_privacy : HttpConstant.SDK_SHARE_LIST);
        SdkClickableSpan clickableSpan1 = new SdkClickableSpan(TextUtils.isEmpty(HttpConstant.SDK_CHILDREN_PRIVACY) ? HttpConstant.children_privacy : HttpConstant.SDK_CHILDREN_PRIVACY);
        SdkClickableSpan clickableSpan2 = new SdkClickableSpan(TextUtils.isEmpty(HttpConstant.SDK_USER_PRIVACY) ? HttpConstant.user_privacy : HttpConstant.SDK_USER_PRIVACY);
        SdkClickableSpan clickableSpan3 = new SdkClickableSpan(TextUtils.isEmpty(HttpConstant.SDK_RESIGN_PRIVACY) ? HttpConstant.user_resign_privacy : HttpConstant.SDK_RESIGN_PRIVACY);

        sp.setSpan(clickableSpan, firstIndex, firstEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(clickableSpan1, secondIndex, secondEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(clickableSpan2, thirdIndex, thirdIndex + user_name_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // register_name_length is computed from child_name (8 + 2 = 10), so subtracting 2 gives
        // fourIndex + 8, the length of 《用户注册协议》 (6 title characters plus 2 brackets).
        sp.setSpan(clickableSpan3, fourIndex, fourIndex + register_name_length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod passes taps on the text to the ClickableSpan onClick handlers;
        // without it the spans are drawn but cannot be tapped.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(sp);
        bt_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal ends the whole process rather than just this activity, so the game
                // cannot continue without consent.
                System.exit(0);
            }
        });
        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrivacyDialogActivity.this, PermissionDialogActivity.class));
                // Zero animation resources turn off the transition, so the switch to the
                // permission dialog shows no animation.
                overridePendingTransition(0, 0);
                finish();
                Log.d(TAG, "onClick: 1");
            }
        });
    }

    private final String privacyStr="亲爱的用户，感谢您的信任和使用，为了给您带来更好的游戏体验。\n1. 您在使用我们的产品或服务时，我们将会使用您的个人信息，并按法律法规要求，采取严格的安全保护措施，保护您的个人隐私。\n2. 本游戏内嵌了第三方SDK,在提供和优化我们的服务时，可能会收集您的个人信息，具体请查看《隐私政策》。\n3.请在使用游戏前，务必仔细阅读、充分理解《%s》和《%s》，《%s》和《%s》，当您点击同意并进入时，即表示您已理解并同意该条款内容，如您不同意，将无法进入游戏。";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog cannot be dismissed without choosing a button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-static inner class, so onClick can start an activity from the enclosing
     * PrivacyDialogActivity.
     */
    public class SdkClickableSpan extends ClickableSpan {
        String url = "";

        public SdkClickableSpan(String realUrl) {
            super();
            url = realUrl;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(PrivacyDialogActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            // The "close" extra is set to true for WebViewActivity to read.
            intent.putExtra("close", true);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link drawing, then replaces the color and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#B5A26C"));
            ds.setUnderlineText(false);
        }
    }
}
