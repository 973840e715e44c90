/*
 * Robolectric screen tests for the SDK, run against the test server that SdkTest provides as
 * server, using SdkTest's waitFor, initSdk and answerPermissions. Tests drive real activities:
 * start builds one, set and click act on its views, and next, toast or param wait for what the
 * screen does next, which is a started activity, a toast or a parameter the server recorded. save
 * and restore snapshot every public field of HttpConstant and reset the game callbacks and
 * HttpRequestManager's base URL around each test, so a test may overwrite settings without leaking
 * them into the next.
 */
package com.galravex.gamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravex.gamesdk.callback.ILoginCallback;
import com.galravex.gamesdk.callback.SplashCallback;
import com.galravex.gamesdk.dialog.*;
import com.galravex.gamesdk.login.bean.*;
import com.galravex.gamesdk.login.view.*;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.network.base.common.HttpRequestManager;
import com.galravex.gamesdk.sp.AccountSp;
import com.galravex.gamesdk.sp.LoginSp;
import com.galravex.gamesdk.ui.bindquestion.BindQuestionActivity;
import com.galravex.gamesdk.ui.customerservice.RecyclerviewAdapter;
import com.galravex.gamesdk.ui.logoutput.*;
import com.galravex.gamesdk.utils.GameSDkConstant;
import com.galravex.gamesdk.utils.UMConfigUtil;
import com.galravex.gamesdk.utils.Utils;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.*;

import testsupport.SdkTest;

public class ScreensTest extends SdkTest {
    /**
     * Field to value as it stood before the test, filled by save and written back by restore.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    private static final GameSDkConstant K = GameSDkConstant.INSTANCE;

    @Before
    public void save() throws Exception {
        // getFields gives HttpConstant's public fields, all static, so get(null) reads each.
        for (Field f : HttpConstant.class.getFields()) saved.put(f, f.get(null));
    }

    @After
    public void restore() throws Exception {
        for (Field f : saved.keySet()) f.set(null, saved.get(f));
        K.setLoginCallback(null);
        K.setSplashCallback(null);
        // With an empty header map, init only resets the base URL to the restored rootUrl.
        HttpRequestManager.INSTANCE.init(HttpConstant.rootUrl, Map.of());
    }

    static <T extends Activity> T start(Class<T> c, Intent... i) {
        // With no intent given, Robolectric builds the activity from a null intent; setup() then
        // runs it up to resumed.
        return Robolectric.buildActivity(c, i.length > 0 ? i[0] : null).setup().get();
    }

    static Intent next(Class<?> c) {
        ShadowApplication s = shadowOf(RuntimeEnvironment.getApplication());
        // Waits for the screen under test to start something, then consumes that intent, so
        // successive next calls check starts in order.
        waitFor(() -> s.peekNextStartedActivity() != null);
        Intent i = s.getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    // Waits out the screens' 500 ms double-click guard first.
    static void click(Activity a, int id) throws Exception {
        Thread.sleep(510);
        a.findViewById(id).performClick();
    }

    static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(String s) {
        // Waits on the latest toast, so an earlier toast with other text doesn't satisfy it.
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    // The SDK's context as on a first run, before init.
    static void noContext() throws Exception {
        // Private, so set through reflection; getContext throws until the screen under test sets
        // it again.
        Field f = GameSDkConstant.class.getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, null);
    }

    // Taps the dialog's i-th link and opens the page it starts; returns the URL that the page loads.
    static String openLink(PrivacyDialogActivity p, int i) {
        TextView tv = p.findViewById(R.id.tv_content);
        Spanned t = (Spanned) tv.getText();
        // Spans come in text order, so i picks the i-th link as it reads on screen.
        t.getSpans(0, t.length(), ClickableSpan.class)[i].onClick(tv);
        WebViewActivity w = start(WebViewActivity.class, next(WebViewActivity.class));
        // A page opened from the dialog shows its close button.
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_close).getVisibility());
        return shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    static String param(String path, String key) {
        Map<String, String> m = server.lastParams(path);
        // null when the server recorded nothing for that path.
        return m == null ? null : m.get(key);
    }

    @Test
    public void splashLoadsSettingsAndLinksThenOpensPrivacyOrGame() throws Exception {
        // Cleared first, so the assertions below prove the splash filled them from the server.
        HttpConstant.SDK_APPID = HttpConstant.SDK_GAME_ID = HttpConstant.SDK_SHARE_LIST = "";
        HttpConstant.isPRIVACY_AGREE = false;
        noContext();
        start(SplashActivity.class);
        PrivacyDialogActivity p = start(PrivacyDialogActivity.class, next(PrivacyDialogActivity.class));
        assertEquals("10001", HttpConstant.SDK_APPID);
        assertEquals("1001", HttpConstant.SDK_GAME_ID);
        assertEquals(server.url() + "/agreement/share_list", HttpConstant.SDK_SHARE_LIST);
        assertEquals(HttpConstant.SDK_SHARE_LIST, openLink(p, 0));
        // Marks the privacy dialog as answered, so the next splash skips it and opens the game.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirstPrivacy", "1");
        start(SplashActivity.class);
        next(AppActivity.class);
        // A failed request (here a path the server lacks) still opens the game.
        HttpConstant.rootUrl = server.url() + "/gone";
        start(SplashActivity.class);
        next(AppActivity.class);
    }

    @Test
    public void privacyLinksOpenTheirPagesBackIsIgnoredAgreeGoesOn() throws Exception {
        HttpConstant.SDK_SHARE_LIST = "http://s/list";
        HttpConstant.SDK_CHILDREN_PRIVACY = HttpConstant.SDK_USER_PRIVACY = HttpConstant.SDK_RESIGN_PRIVACY = "";
        String[] urls = {HttpConstant.SDK_SHARE_LIST, HttpConstant.children_privacy, HttpConstant.user_privacy,
                HttpConstant.user_resign_privacy};
        noContext();
        GameSdkManager.splashAction(start(Activity.class), "1001", new SplashCallback() {
            public void splashError() { }
            public void splashSuccess() { }
        });
        PrivacyDialogActivity p = start(PrivacyDialogActivity.class, next(PrivacyDialogActivity.class));
        TextView tv = p.findViewById(R.id.tv_content);
        Spanned t = (Spanned) tv.getText();
        ClickableSpan[] s = t.getSpans(0, t.length(), ClickableSpan.class);
        assertEquals(4, s.length);
        for (int i = 0; i < 4; i++) {
            // Each link's text is one title in book-title brackets: 《, then non-bracket
            // characters, then 》.
            assertTrue(t.subSequence(t.getSpanStart(s[i]), t.getSpanEnd(s[i])).toString().matches("《[^《》]+》"));
            assertEquals(urls[i], openLink(p, i));
        }
        // true means the back key was consumed; the dialog stays open.
        assertTrue(p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(p.isFinishing());
        p.findViewById(R.id.bt_agree).performClick();
        // Agreeing opens the permission dialog and closes this one.
        next(PermissionDialogActivity.class);
        assertTrue(p.isFinishing());
    }

    @Test
    public void permissionRefuseSavesAnswerAgreeGoesOnWhenGranted() {
        int[] calls = {0};
        K.setSplashCallback(new SplashCallback() {
            public void splashError() { }
            public void splashSuccess() { calls[0]++; }
        });
        PermissionDialogActivity p = start(PermissionDialogActivity.class);
        p.findViewById(R.id.bt_refuse).performClick();
        // Each default is the opposite of the expected value, so only a stored answer passes.
        assertEquals(false, SPUtils.get(p, "isPermission", true));
        assertEquals("1", SPUtils.get(p, "isFirstPrivacy", ""));
        // Refusing still lets the game start: splashSuccess runs once.
        assertEquals(1, calls[0]);
        assertTrue(p.isFinishing());
        PermissionDialogActivity q = start(PermissionDialogActivity.class);
        q.findViewById(R.id.bt_agree).performClick();
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each answered permission
        // counts as granted.
        answerPermissions(q, 0, 0, 0);
        assertEquals(true, SPUtils.get(q, "isPermission", false));
        // Second splashSuccess, now after the grant.
        assertEquals(2, calls[0]);
        assertTrue(q.isFinishing());
    }

    @Test
    public void passwordLoginSavesAccountsWrongPasswordShowsMessage() throws Exception {
        initSdk();
        String[] names = new String[2];
        // Two quick registrations, each filling a new account and password into the form.
        for (int i = 0; i < 2; i++) {
            PasswordLoginActivity a = start(PasswordLoginActivity.class);
            click(a, R.id.tv_key_register);
            waitFor(() -> text(a, R.id.edit_password).length() > 0);
            names[i] = text(a, R.id.edit_account);
            String pw = text(a, R.id.edit_password);
            set(a, R.id.edit_password, pw + "x");
            // The password now has an extra x, so login fails with a toast; the right one then
            // closes the screen and saves the account.
            click(a, R.id.tv_login);
            toast("密码错误");
            set(a, R.id.edit_password, pw);
            click(a, R.id.tv_login);
            waitFor(a::isFinishing);
            assertEquals(names[i], AccountSp.INSTANCE.getAccount());
        }
        PasswordLoginActivity b = start(PasswordLoginActivity.class);
        ViewGroup list = b.findViewById(R.id.ll_account_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        // Both saved accounts are listed and the first row holds the latest, names[1].
        list.getChildAt(0).performClick();
        assertEquals(names[1], text(b, R.id.edit_account));
    }

    @Test
    public void registerReportsClosesScreensAndTellsGame() throws Exception {
        Activity g = initSdk();
        // Initialized with non-empty values for this test only; finally sets them back to empty.
        UMConfigUtil.instance().init(g, "k", "c");
        HttpConstant.SDK_IS_BAG = "1";
        LoginBean[] got = new LoginBean[1];
        K.setLoginCallback(new ILoginCallback() {
            public void loginSuccess(LoginBean b) { got[0] = b; }
            public void loginDefeat(int c, String m) { }
        });
        try {
            PasswordLoginActivity login = start(PasswordLoginActivity.class);
            click(login, R.id.tv_register);
            PasswordRegisterActivity r = start(PasswordRegisterActivity.class, next(PasswordRegisterActivity.class));
            // nanoTime keeps the name new for each run.
            String name = "u" + System.nanoTime();
            set(r, R.id.edit_account, name);
            set(r, R.id.edit_password, "pw");
            click(r, R.id.tv_register);
            waitFor(() -> got[0] != null);
            // A fresh registration reaches the game as a first login.
            assertTrue(got[0].is_first_login());
            assertEquals(name, AccountSp.INSTANCE.getAccount());
            assertTrue(login.isFinishing() && r.isFinishing());
            // The register event shows up under the MobclickAgent log tag.
            assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.contains("__register")));
            // Awaited, as the collect report may arrive after the game's callback; its account_id
            // must equal the new uid.
            waitFor(() -> got[0].getUid().equals(param("/api/collect/collect", "account_id")));
            PasswordRegisterActivity again = start(PasswordRegisterActivity.class);
            set(again, R.id.edit_account, name);
            set(again, R.id.edit_password, "pw");
            // Same name again: the server refuses and the screen stays open.
            click(again, R.id.tv_register);
            toast("账号已存在");
            assertFalse(again.isFinishing());
        } finally {
            UMConfigUtil.instance().init(g, "", "");
        }
    }

    @Test
    public void verificationChecksCodeWithServer() throws Exception {
        initSdk();
        // The uid the verification request must carry, checked at the end.
        LoginSp.INSTANCE.setUid("10077");
        String phone = "13800138012";
        VerificationActivity v = start(VerificationActivity.class);
        set(v, R.id.edit_phone, phone);
        click(v, R.id.tv_getcode);
        toast("验证码发送成功");
        set(v, R.id.edit_code, "x");
        click(v, R.id.tv_submit);
        toast("验证码错误");
        set(v, R.id.edit_code, server.smsCode(phone));
        // server.smsCode gives the code the server issued for this phone, so this submit succeeds.
        click(v, R.id.tv_submit);
        toast("验证成功");
        assertTrue(v.isFinishing());
        assertEquals("10077", param("/api/user/verification", "uid"));
    }

    @Test
    public void webViewShowsUrlAndCloses() throws Exception {
        initSdk();
        String url = server.url() + "/agreement/protocol";
        WebViewActivity w = start(WebViewActivity.class, new Intent().putExtra("url", url).putExtra("close", true));
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(w, R.id.tv_close);
        assertTrue(w.isFinishing());
    }

    @Test
    public void aButtonEnablesOnlyWhenItsOwnFieldsAreFilled() {
        Context c = RuntimeEnvironment.getApplication();
        EditText[] f = new EditText[10];
        for (int i = 0; i < f.length; i++) f[i] = new EditText(c);
        Button three = new Button(c), nextThree = new Button(c), two = new Button(c), nextTwo = new Button(c);
        // Each helper ties one button to its own fields only.
        Utils.isOnClick3(c, f[0], f[1], f[2], three);
        Utils.isOnClick3(c, f[3], f[4], f[5], nextThree);
        Utils.isOnClick2(c, f[6], f[7], two);
        Utils.isOnClick2(c, f[8], f[9], nextTwo);
        // Fills all three fields of the first trio and both of the first pair, but one field of
        // each second group, so only three and two turn on.
        for (int i : new int[]{0, 1, 2, 3, 6, 7, 8}) f[i].setText("x");
        assertTrue(three.isEnabled() && two.isEnabled());
        assertFalse(nextThree.isEnabled() || nextTwo.isEnabled());
    }

    @Test
    public void bindQuestionChecksFieldsThenSubmits() throws Exception {
        initSdk();
        String phone = "13800138014";
        PasswordLoginActivity l = start(PasswordLoginActivity.class);
        click(l, R.id.tv_key_register);
        waitFor(() -> text(l, R.id.edit_account).length() > 0);
        // A quick-registered account plus this phone serve as the logged-in user whose question is
        // bound.
        LoginSp.INSTANCE.setUserName(text(l, R.id.edit_account));
        LoginSp.INSTANCE.setPhone(phone);
        BindQuestionActivity b = start(BindQuestionActivity.class);
        // Empty form: the checks fire in order, question, then answer, then code.
        click(b, R.id.tv_submit);
        toast("请输入密保问题");
        set(b, R.id.edit_question, "q");
        click(b, R.id.tv_submit);
        toast("请输入密保答案");
        set(b, R.id.edit_answer, "a");
        click(b, R.id.tv_submit);
        toast("请输入手机验证码");
        // The code goes to the phone stored in LoginSp, which smsCode reads back below.
        click(b, R.id.tv_getcode);
        toast("验证码发送成功");
        set(b, R.id.edit_code, "x");
        click(b, R.id.tv_submit);
        toast("验证码错误");
        assertFalse(b.isFinishing());
        set(b, R.id.edit_code, server.smsCode(phone));
        click(b, R.id.tv_submit);
        waitFor(b::isFinishing);
        // The submitted question reaches the server.
        assertEquals("q", param("/api/user/bindQuestion", "question"));
    }

    @Test
    public void logViewerListsLogLinesWithTimes() {
        initSdk();
        List<LogBean> logs = K.getLogList();
        // logList is shared singleton state, so it is emptied before and after.
        logs.clear();
        logs.add(new LogBean("a", 0L));
        // 18,061,000 ms is 5 h 1 min 1 s after the epoch, 05:01:01 in UTC; the expected text is
        // formatted here in the JVM's default zone.
        logs.add(new LogBean("b", 18_061_000L));
        try {
            ViewGroup rv = start(LogOutPutActivity.class).findViewById(R.id.rv_log_look);
            assertEquals(2, rv.getChildCount());
            for (int i = 0; i < 2; i++) {
                assertEquals(logs.get(i).getContent(), text(rv.getChildAt(i), R.id.tv_content));
                assertEquals(new SimpleDateFormat("HH:mm:ss").format(logs.get(i).getTime()),
                        text(rv.getChildAt(i), R.id.tv_time));
            }
        } finally {
            logs.clear();
        }
    }

    @Test
    public void serviceListLabelsEachTypeAndCopiesNumber() {
        Activity a = initSdk();
        String[] labels = {"QQ客服", "QQ群", "微信客服", "微信公众号", "客服电话"};
        List<ServiceBean> beans = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            ServiceBean b = new ServiceBean();
            // i % 5 gives types 1, 2, 3, 4 and then 0, so type 0 must carry the last label.
            b.setChat_service_type("" + i % 5);
            // Numbers 101 to 105 in the same order.
            b.setChat_service_number("10" + i);
            beans.add(b);
        }
        RecyclerView rv = new RecyclerView(a);
        rv.setAdapter(new RecyclerviewAdapter(a, beans));
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], text(rv.getChildAt(i), R.id.type));
            assertEquals("10" + (i + 1), text(rv.getChildAt(i), R.id.number));
        }
        // Copies the fifth row's number, 105.
        rv.getChildAt(4).findViewById(R.id.copy).performClick();
        assertEquals("105", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        toast("复制成功");
    }
}
