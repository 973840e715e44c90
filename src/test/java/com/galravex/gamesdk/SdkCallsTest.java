/*
 * Drives the game SDK's payment, login, SMS, analytics, storage and utility calls against the test
 * server from SdkTest and checks what they leave behind: callbacks, the LoginSp and AccountSp
 * singletons, the local pay table, logs, toasts and started activities. Requests finish
 * asynchronously, so each check polls with waitFor until a callback field or a server record
 * changes, and the send, code, pay and await helpers wrap that pattern. Tests share the got field
 * and the static header map. Several tests set static HttpConstant keys or PayTask's forced status
 * and reset them in finally, so later tests start from empty values.
 */
package com.galravex.gamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galravex.gamesdk.callback.ILoginCallback;
import com.galravex.gamesdk.callback.IPaySuccessCallback;
import com.galravex.gamesdk.db.DBManager;
import com.galravex.gamesdk.db.PayAppDataBase;
import com.galravex.gamesdk.db.dao.PayDao;
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity;
import com.galravex.gamesdk.db.entity.PayEntity;
import com.galravex.gamesdk.login.SavePasswordLoginAccount;
import com.galravex.gamesdk.login.bean.LoginBean;
import com.galravex.gamesdk.login.model.ChangePhoneModel2;
import com.galravex.gamesdk.login.model.LoginModel;
import com.galravex.gamesdk.login.model.RegisterModel;
import com.galravex.gamesdk.login.presenter.PasswordRegisterPresenter;
import com.galravex.gamesdk.login.request.RegisterRequest;
import com.galravex.gamesdk.login.view.PasswordLoginActivity;
import com.galravex.gamesdk.network.BaseHttpRequest;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.network.bean.ResponseBean;
import com.galravex.gamesdk.sp.AccountSp;
import com.galravex.gamesdk.sp.LoginSp;
import com.galravex.gamesdk.ui.account.AccountManager;
import com.galravex.gamesdk.ui.changephone.SendSmsTwoRequest;
import com.galravex.gamesdk.ui.init.AlAntipluginRequest;
import com.galravex.gamesdk.ui.pay.AlipayManager;
import com.galravex.gamesdk.ui.pay.PayOrderRequest;
import com.galravex.gamesdk.ui.pay.bean.PayBean;
import com.galravex.gamesdk.ui.realname.RealNameFindTextRequest;
import com.galravex.gamesdk.utils.*;
import com.galravex.legendbox.oaid.MiitHelper;
import com.galravex.legendbox.oaid.OAIDConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import testsupport.SdkTest;

public class SdkCallsTest extends SdkTest {
    /**
     * Held once and read after each token change; the X-Token assertions depend on the request
     * manager handing out its own map rather than a copy.
     */
    static final Map<String, String> HEADERS = com.galravex.gamesdk.network.base.common.HttpRequestManager.INSTANCE.getHeaders();
    /**
     * Result slot written by the pay, change-phone and Alipay callbacks; await clears it before
     * polling, so a value left by an earlier step is not taken for the next answer.
     */
    String got;

    /**
     * Captures a request's outcome; send polls until either field is non-null, so a success whose
     * data is null would never satisfy the wait.
     */
    static class Got<T> extends BaseHttpRequest.Callback<T> {
        T ok;
        ResponseBean<?> err;
        public void onRequestSuccess(T d) { ok = d; }
        public void onRequestDefeat(ResponseBean<?> d) { err = d; }
    }

    /**
     * Installs itself as the global login callback when constructed, so each new instance replaces
     * whatever callback an earlier test or step left; on failure only the message is kept.
     */
    static class Login implements ILoginCallback {
        LoginBean bean;
        String err;
        Login() { GameSDkConstant.INSTANCE.setLoginCallback(this); }
        public void loginSuccess(LoginBean b) { bean = b; }
        public void loginDefeat(int c, String m) { err = m; }
    }

    /**
     * Attaches a fresh Got, posts the parameters and blocks until one of the two callbacks has
     * fired; callers read ok directly, so a failed request surfaces as a NullPointerException.
     */
    static <T> Got<T> send(BaseHttpRequest<T> r, Map<String, ?> p) {
        Got<T> g = new Got<>();
        r.setCallback(g);
        r.sendPostRequest(p);
        waitFor(() -> g.ok != null || g.err != null);
        return g;
    }

    /**
     * Registers a password account of type 1 and stores its token in LoginSp, so the test's later
     * requests are made as that user.
     */
    static LoginBean register(String name) {
        LoginBean b = send(new RegisterRequest(), Map.of("username", name, "password", "pw", "type", 1)).ok.getData();
        LoginSp.INSTANCE.setToken(b.getToken());
        return b;
    }

    /**
     * Asks for an SMS code for the phone, then reads the code back from the test server once it
     * has recorded one.
     */
    static String code(String phone) {
        new SendSmsTwoRequest().sendGetRequest(Map.of("phone", phone));
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    static PayDao dao() { return PayAppDataBase.getPayAppData().payDao(); }

    /**
     * True when any log line Robolectric captured for the tag starts with msg; used to check that
     * the analytics helpers were actually called.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(msg));
    }

    void await() { got = null; waitFor(() -> got != null); }

    /**
     * The index n taken before the call is where the new order lands, so waiting for the server's
     * order list to grow past n and reading entry n returns the order this call created.
     */
    String pay(Activity a, PayBean b) throws Exception {
        int n = server.orders().size();
        GameSdkManager.gamePay(a, b);
        while (server.orders().size() == n) Thread.sleep(5);
        return server.orders().get(n);
    }

    /**
     * The first payment runs without a success status, so the error callback gets the unpaid
     * message and the order stays in the pay table. After forcing 9000 and having the server mark
     * the second order paid, the success callback fires. The table still holds just one row, the
     * first unpaid order, so the paid order is not kept.
     */
    @Test
    public void gamePayPlacesPaysAndReportsTheOrder() throws Exception {
        Activity a = initSdk();
        register("tc_pay4");
        GameSdkManager.paySuccess(new IPaySuccessCallback() {
            public void payResultSuccess(PayBean b) { got = "paid " + b.getProps_name(); }
            public void payResultError(String m) { got = m; }
        });
        PayBean bean = new PayBean();
        bean.setPrice("6");
        bean.setProps_name("gem");
        String unpaid = pay(a, bean);
        await();
        assertEquals("支付未完成", got);
        assertEquals("gem", dao().findOne(unpaid).getProps_name());
        // Forces PayTask to return 9000; the finally block restores 4000 so this success does not
        // carry into other tests.
        PayTask.setResultStatusForTest("9000");
        try {
            String order = pay(a, bean);
            server.notifyPaid(order);
            await();
            assertEquals("paid gem", got);
            assertEquals(unpaid, dao().findAll().get(0).getOrder());
            assertEquals(1, dao().findAll().size());
        } finally {
            PayTask.setResultStatusForTest("4000");
        }
    }

    /**
     * A valid token makes RefreshToken pass the same uid to the login callback and store it. A
     * rejected token clears the uid, removes the X-Token header and starts the password login
     * screen.
     */
    @Test
    public void refreshTokenSavesAValidLoginAndDropsAnInvalidOne() {
        Activity a = initSdk();
        LoginBean b = register("tc_tok17");
        Login l = new Login();
        AccountManager.INSTANCE.RefreshToken(a);
        waitFor(() -> l.bean != null);
        assertEquals(b.getUid(), l.bean.getUid());
        assertEquals(b.getUid(), LoginSp.INSTANCE.getUid());
        LoginSp.INSTANCE.setToken("bad");
        AccountManager.INSTANCE.RefreshToken(a);
        waitFor(() -> LoginSp.INSTANCE.getUid().isEmpty());
        assertNull(HEADERS.get("X-Token"));
        assertEquals(PasswordLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers by SMS code and expects a first login. A wrong code then fails with the code-error
     * message, while the real code logs into the same uid and saves the returned token.
     */
    @Test
    public void codeRegisterAndCodeLoginCheckTheSmsCode() {
        initSdk();
        String p = "17700000018", c = code(p);
        Login l = new Login();
        new RegisterModel().codeRegister(Map.of("phone", p, "code", c));
        waitFor(() -> l.bean != null);
        LoginBean reg = l.bean;
        assertTrue(reg.is_first_login());
        assertEquals(p, LoginSp.INSTANCE.getphone());
        // Cleared so the next wait only passes on a new successful login.
        l.bean = null;
        LoginModel m = new LoginModel();
        m.sendCodeLoginRequest(Map.of("phone", p, "code", "x"));
        waitFor(() -> l.err != null);
        assertEquals("验证码错误", l.err);
        m.sendCodeLoginRequest(Map.of("phone", p, "code", c));
        waitFor(() -> l.bean != null);
        assertEquals(reg.getUid(), l.bean.getUid());
        assertEquals(l.bean.getToken(), LoginSp.INSTANCE.getToken());
    }

    /**
     * With a wrong code the change fails and the stored phone stays empty; with a code fetched for
     * the number, success is reported and LoginSp holds the new phone.
     */
    @Test
    public void changePhoneStoresTheNewNumber() {
        Activity a = initSdk();
        register("tc_phone19");
        String p = "17700000019";
        a.getSharedPreferences("changephone", 0).edit().putString("phone", p).commit();
        ChangePhoneModel2 m = new ChangePhoneModel2();
        m.setCallback(new ChangePhoneModel2.ICallback() {
            public void changeSuccess() { got = "ok"; }
            public void changeDefeat(ResponseBean<?> d) { got = d.getMsg(); }
        });
        m.sendChangeRequest(Map.of("phone", p, "code", "x"));
        await();
        assertEquals("验证码错误", got);
        assertEquals("", LoginSp.INSTANCE.getphone());
        m.sendChangeRequest(Map.of("phone", p, "code", code(p)));
        await();
        assertEquals("ok", got);
        assertEquals(p, LoginSp.INSTANCE.getphone());
    }

    /**
     * sendSms2 rejects a ten-digit number with a toast and requests nothing. sendSms starts a
     * 60-second countdown on the view and disables it: after 10 s of main-looper time it reads 50
     * (60 − 10), and after 61 s in total the label is reset and the view is enabled again.
     */
    @Test
    public void sendSmsCountsDownAndSendSms2RefusesAMalformedNumber() {
        TextView v = new TextView(initSdk());
        CommonUtils2Kt.sendSms2(v, "1770000002");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        CommonUtilsKt.sendSms(v, "17700000020");
        waitFor(() -> "60秒后重发".contentEquals(v.getText()));
        assertNotNull(server.smsCode("17700000020"));
        assertNull(server.smsCode("1770000002"));
        assertFalse(v.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒后重发", v.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("获取验证码", v.getText().toString());
        assertTrue(v.isEnabled());
    }

    /**
     * The first call starts an activity whose data URI carries the group URL, ending in an encoded
     * &k= parameter. checkActivities(true) makes later starts fail when nothing resolves the
     * intent, so the second call takes the toast branch.
     */
    @Test
    public void joinQQGroupOpensQQWithTheKeyElseToasts() {
        Activity a = initSdk();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Util.joinQQGroup(a);
        waitFor(() -> app.peekNextStartedActivity() != null);
        String uri = app.getNextStartedActivity().getDataString();
        assertTrue(uri, uri.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && uri.endsWith("%26k%3Dstand-in-group-key"));
        app.checkActivities(true);
        Util.joinQQGroup(a);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还没有安装QQ，请先安装", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The broadcast carries the token Base64-encoded, including non-ASCII text. After idling the
     * main looper to deliver it, the decoded value must be stored both in LoginSp and as the
     * X-Token header.
     */
    @Test
    public void boxBroadcastSavesTheDecodedToken() {
        initSdk();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent("996_BOX_LOGIN")
                .putExtra("token", Base64.encodeToString("box-令牌".getBytes(), Base64.DEFAULT)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("box-令牌", LoginSp.INSTANCE.getToken());
        assertEquals("box-令牌", HEADERS.get("X-Token"));
    }

    /**
     * Row time is now shifted by the given hours and formatted as yyyy-MM-dd HH:mm:ss, e.g. -25
     * gives a time 25 hours ago; the L suffix keeps the millisecond product in long.
     */
    static PayEntity entity(String order, int hours) {
        PayEntity e = new PayEntity();
        e.setOrder(order);
        e.setPrice("6");
        e.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600000L)));
        return e;
    }

    /**
     * Of the three stored orders, the 25-hour-old one is outside the 24-hour window and the one
     * the server marked paid is reported and removed after login. That leaves only the
     * two-hour-old unknown order, and the TurboAgent log shows the payment reported with price
     * 6.0.
     */
    @Test
    public void loginDropsOldOrdersAndReportsAPaidOne() {
        initSdk();
        LoginBean b = register("tc_orders23");
        String paid = send(new PayOrderRequest(), Map.of("price", "6")).ok.getData().getOrder();
        server.notifyPaid(paid);
        dao().insert(entity("tc_old", -25), entity(paid, -1), entity("tc_unknown", -2));
        // A non-empty KS key is set so the TurboAgent report can be checked; finally empties it
        // again.
        HttpConstant.SDK_KS_KEY = "ks";
        try {
            // Saving the login is the step the test relies on to start the order check, so the
            // polling begins after it.
            LoginSp.INSTANCE.saveLoginInfo(b.getUid(), b.getToken(), "");
            waitFor(() -> dao().findAll().size() == 1);
            assertEquals("tc_unknown", dao().findAll().get(0).getOrder());
            assertTrue(logged("TurboAgent", "onPay 6.0"));
        } finally {
            HttpConstant.SDK_KS_KEY = "";
        }
    }

    /**
     * Registers twice through the presenter. Before any analytics key is configured, none of the
     * five tags logs a register event. After every key is set, each tag logs one and a
     * /api/log/report request reaches the server.
     */
    @Test
    public void analyticsReportOnlyOnceTheirKeysAreSet() {
        Activity a = initSdk();
        String[][] reports = {{"MobclickAgent", "onEvent __register"}, {"ActionUtils", "onRegister"},
                {"GameReportHelper", "onEventRegister"}, {"TurboAgent", "onRegister"}, {"BaiduAction", "logAction REGISTER"}};
        PasswordRegisterPresenter p = new PasswordRegisterPresenter();
        p.initAfterView();
        // Server paths seen so far, so that only requests made after this point are searched for
        // the report.
        int n = server.paths().size();
        p.gotoRegister("tc_an24a", "pw");
        waitFor(() -> AccountSp.INSTANCE.getAccount().equals("tc_an24a"));
        BaiDuConfig.instance().register_baidu();
        for (String[] r : reports) assertFalse(r[0], logged(r[0], r[1]));
        UMConfigUtil.instance().init(a, "um", "c");
        DouYingConfig.instance().init(a, "dy", "c");
        BaiDuConfig.instance().init_baidu(1L, "bd");
        HttpConstant.SDK_GDT_ID = "1";
        HttpConstant.SDK_GDT_KEY = "gk";
        HttpConstant.SDK_KS_KEY = "ks";
        try {
            p.gotoRegister("tc_an24b", "pw");
            waitFor(() -> AccountSp.INSTANCE.getAccount().equals("tc_an24b"));
            BaiDuConfig.instance().register_baidu();
            for (String[] r : reports) assertTrue(r[0], logged(r[0], r[1]));
            waitFor(() -> server.paths().subList(n, server.paths().size()).contains("/api/log/report"));
        } finally {
            HttpConstant.SDK_GDT_ID = HttpConstant.SDK_GDT_KEY = HttpConstant.SDK_KS_KEY = "";
            // Runs init again once the keys are cleared, so later tests start from an SDK
            // initialised without them.
            GameSdkManager.init(a, "1001", c -> { });
        }
    }

    /**
     * getDeviceIds adds a log entry whose content mentions 1008612. An OAID passed to OnSupport is
     * copied to both OAIDConstants.OAID and HttpConstant.OAID, and all three values are reset in
     * finally.
     */
    @Test
    public void miitLogsUnsupportedAndKeepsASuppliedOaid() {
        Activity a = initSdk();
        List<?> log = GameSDkConstant.INSTANCE.getLogList();
        // Entries already present from init are skipped; n is the index of the first entry this
        // call adds.
        int n = log.size();
        new MiitHelper().getDeviceIds(a);
        assertTrue(log.get(n).toString(), ((com.galravex.gamesdk.ui.logoutput.LogBean) log.get(n)).getContent().contains("1008612"));
        try {
            new MiitHelper().OnSupport(true, () -> "oaid-25");
            assertEquals("oaid-25", OAIDConstants.OAID);
            assertEquals("oaid-25", HttpConstant.OAID);
        } finally {
            HttpConstant.OAID = "";
            OAIDConstants.OAID = null;
            OAIDConstants.isSupportOaid = false;
        }
    }

    /**
     * Forces PayTask's status, runs one payment and returns "ok" or "no" according to which
     * callback fired.
     */
    String alipay(Activity a, String status) {
        PayTask.setResultStatusForTest(status);
        AlipayManager m = new AlipayManager();
        m.setCallback(new AlipayManager.Callback() {
            public void onPaySuccess() { got = "ok"; }
            public void onPayDefeat() { got = "no"; }
        });
        m.pay(a, "o");
        await();
        return got;
    }

    /**
     * Only 9000 reaches onPaySuccess; 6001 goes to onPayDefeat, and finally restores 4000.
     */
    @Test
    public void alipayOnlyNineThousandIsSuccess() {
        Activity a = initSdk();
        try {
            assertEquals("ok", alipay(a, "9000"));
            assertEquals("no", alipay(a, "6001"));
        } finally {
            PayTask.setResultStatusForTest("4000");
        }
    }

    /**
     * The collect call's account_id arrives at /api/collect/collect. The anti-plugin data equals
     * the map {safe: true}, and the real-name response has a text field.
     */
    @Test
    public void collectAntipluginAndRealNameRequestsReachTheirPaths() {
        initSdk();
        CollectUtils.INSTANCE.initActivate(Map.of("register_time", "1", "account_id", "27", "series", "sdk_reg"));
        waitFor(() -> logged("Collect", "ok"));
        assertEquals("27", server.lastParams("/api/collect/collect").get("account_id"));
        assertEquals(Map.of("safe", true), send(new AlAntipluginRequest(), Map.of()).ok.getData());
        assertTrue(((Map<?, ?>) send(new RealNameFindTextRequest(), Map.of()).ok.getData()).get("text").toString().contains("实名"));
    }

    /**
     * A second saveLoginInfo with three arguments replaces uid and token but keeps name and phone,
     * and age status then reads 0. clearLogin empties uid and token and removes the header.
     */
    @Test
    public void storageKeepsLoginsAccountsAndFiles() throws Exception {
        Activity a = initSdk();
        LoginSp.INSTANCE.saveLoginInfo("u1", "t1", "name", "139", 1, 1, "svc");
        LoginSp.INSTANCE.saveLoginInfo("u2", "t2", "svc2");
        assertEquals("name" + "139" + 0 + "t2", LoginSp.INSTANCE.getUserName() + LoginSp.INSTANCE.getphone()
                + LoginSp.INSTANCE.getAgeStatus() + HEADERS.get("X-Token"));
        LoginSp.INSTANCE.clearLogin();
        assertEquals("", LoginSp.INSTANCE.getUid() + LoginSp.INSTANCE.getToken());
        assertNull(HEADERS.get("X-Token"));

        // Saves tc_a, tc_b and then tc_a again, with a 2 ms pause between saves. The table ends
        // with two rows, tc_a listed first with its latest password p3, so a repeat save updates
        // rather than duplicates.
        for (String pw : new String[]{"p1", "p2", "p3"}) {
            SavePasswordLoginAccount.INSTANCE.saveAccount(pw.equals("p2") ? "tc_b" : "tc_a", pw);
            Thread.sleep(2);
        }
        List<PasswordLoginAccountEntity> all = DBManager.getInstance().passwordLoginAccountDao().findAll();
        assertEquals(2, all.size());
        assertEquals("tc_a p3", all.get(0).getAccount() + " " + all.get(0).getPassword());

        // A missing file reads as empty. 400 copies of a three-byte UTF-8 character make 1200
        // bytes; the save finishes in the background, so the test waits for the file length before
        // reading it back.
        GamePrivateFileUtil f = new GamePrivateFileUtil();
        assertEquals("", f.read(a, "tc28"));
        String t = "游".repeat(400);
        f.save(a, "tc28", t);
        waitFor(() -> a.getFileStreamPath("tc28").length() == t.getBytes().length);
        assertEquals(new String(t.getBytes()), f.read(a, "tc28"));
        // The bundled sdk_info.txt comes back verbatim, CRLF line ends included, and a missing
        // asset gives an empty string.
        assertTrue(Util.getAssetsString(a, "sdk_info.txt").startsWith("{\r\n  \"app_id\""));
        assertEquals("", Util.getAssetsString(a, "none.txt"));
    }

    /**
     * Of two immediate clicks only one is counted; after another 510 ms a click passes again, so
     * the guard window is under 510 ms. checkIsInstall is true for the app's own package and false
     * for a package not installed here.
     */
    @Test
    public void fastClickThrottlesAndInstallCheck() throws Exception {
        Activity a = initSdk();
        int[] c = {0};
        android.view.View v = new android.view.View(a);
        CommonUtilsKt.setOnFastClickListener(v, () -> { c[0]++; return kotlin.Unit.INSTANCE; });
        Thread.sleep(510);
        v.performClick();
        v.performClick();
        assertEquals(1, c[0]);
        Thread.sleep(510);
        v.performClick();
        assertEquals(2, c[0]);
        assertTrue(ApkUtils.Companion.checkIsInstall(a.getPackageName()));
        assertFalse(ApkUtils.Companion.checkIsInstall("com.tencent.mobileqq"));
    }
}
