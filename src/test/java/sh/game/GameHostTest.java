/*
 * Runs the game host MainActivity against a resource server started per test. The tests cover the
 * version check, the download and unpack of the game zip, the JavaScript bridge commands for
 * onload, login, logout and pay, and token refresh. start stops any previous server, points
 * GameVars.GAME_URL at the new one and stores the privacy flag before building the activity;
 * restore puts the URL back and stops the server after each test. Bridge commands are injected
 * through the jsToNative interface, and the host's replies are read from nativeAndroid.messages.
 */
package sh.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravex.gamesdk.GameSdkManager;
import com.galravex.gamesdk.dialog.SPUtils;
import com.galravex.gamesdk.login.bean.LoginBean;
import com.galravex.gamesdk.login.model.RegisterModel;
import com.galravex.gamesdk.login.view.PasswordLoginActivity;
import com.galravex.gamesdk.sp.LoginSp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdkserver.GameResServer;
import testsupport.SdkTest;

public class GameHostTest extends SdkTest {
    /**
     * Kept so restore can undo the redirect that start makes.
     */
    static final String URL = GameVars.GAME_URL;
    GameResServer res;

    @After
    public void restore() {
        GameVars.GAME_URL = URL;
        if (res != null) res.stop();
    }

    ActivityController<MainActivity> start(String version, byte[] zip) {
        if (res != null) res.stop();
        res = GameResServer.start(version, zip);
        GameVars.GAME_URL = res.url();
        // Stored before the activity is built so the flag is already in place during setup.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirstPrivacy", "1");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The game counts as shown once the bridge's root layout has been attached to a parent.
     */
    static boolean inGame(MainActivity m) {
        return m.nativeAndroid.getRootFrameLayout().getParent() != null;
    }

    static void onload(MainActivity m) {
        m.nativeAndroid.getExternalInterface("jsToNative").callback("{\"cmd\":\"js_onload\",\"body\":{}}");
    }

    /**
     * Takes the next started activity and asserts its class, where null means no activity was
     * started.
     */
    static Intent next(Class<?> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type == null ? null : type.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    static String register() {
        new RegisterModel().sendRegister(Map.of("username", "u" + System.nanoTime(), "password", "p", "type", 1));
        waitFor(() -> !LoginSp.INSTANCE.getToken().isEmpty());
        return LoginSp.INSTANCE.getToken();
    }

    /**
     * Expected js_login reply, built from the stored uid and token with isregister false and
     * age_status 0.
     */
    static String loginMsg() {
        return "{\"cmd\":\"js_login\",\"body\":{\"isregister\":false,\"age_status\":0,\"uid\":\""
                + LoginSp.INSTANCE.getUid() + "\",\"token\":\"" + LoginSp.INSTANCE.getToken() + "\"}}";
    }

    /**
     * Version 1.0.1 is newer than the local 1.0.0, so the zip is downloaded and unpacked into
     * files/game. A second start with the same version goes straight into the game without
     * unpacking its one-byte body. 1.0.2 with that body fails to unpack, shows the error and stays
     * out of the game.
     */
    @Test
    public void newerVersionIsDownloadedAndUnpacked() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        MainActivity main;
        synchronized (Looper.getMainLooper().getQueue()) { // the check's messages wait until each is read
            main = start("1.0.1", GameResServer.zip(Map.of("index.html", "v1"))).get();
        }
        StringBuilder shown = new StringBuilder();
        // Runs main-looper tasks one at a time, up to 300 rounds, recording tip and version text
        // after each so an in-progress percentage is caught; when idle it sleeps 20 ms so
        // background work can post more.
        for (int i = 0; i < 300 && !inGame(main); i++) {
            if (looper.isIdle()) Thread.sleep(20);
            else {
                looper.runOneTask();
                shown.append(main.txt_tip.getText()).append(main.txt_version.getText()).append('|');
            }
        }
        // At least one snapshot must show a two-decimal percentage together with both versions.
        assertTrue(shown.toString().matches("(?s).*正在下载中\\(\\d+\\.\\d\\d%\\)当前版本:1\\.0\\.0\n最新版本:1\\.0\\.1\\|.*"));
        assertEquals("v1", Files.readString(new File(main.getFilesDir(), "game/index.html").toPath()));
        MainActivity same = start("1.0.1", new byte[1]).get();
        waitFor(() -> inGame(same));
        assertEquals("1.0.1", same.localVersion);
        MainActivity broken = start("1.0.2", new byte[1]).get();
        waitFor(() -> "解压失败，请重启再试！".equals(broken.txt_tip.getText().toString()));
        looper.idle();
        assertFalse(inGame(broken));
    }

    /**
     * Without a login, onload starts the login screen, and pausing and resuming the host starts it
     * again. One-key registration fills the account, and tapping login sends exactly one js_login.
     * Once a login is saved, a resume starts nothing and a second onload replies with js_login
     * directly.
     */
    @Test
    public void jsOnloadLogsInAndTellsTheGame() throws Exception {
        ActivityController<MainActivity> c = start(GameVars.GAME_VERSION, new byte[0]);
        MainActivity main = c.get();
        waitFor(() -> inGame(main));
        onload(main);
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
                next(PasswordLoginActivity.class)).setup().get();
        c.pause().resume();
        next(PasswordLoginActivity.class);
        login.findViewById(R.id.tv_key_register).performClick();
        TextView account = login.findViewById(R.id.edit_account);
        waitFor(() -> account.length() > 0);
        Thread.sleep(600); // past the fast-click guard
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> main.nativeAndroid.messages.size() == 1);
        assertEquals(account.getText().toString(), LoginSp.INSTANCE.getUserName());
        assertEquals(loginMsg(), main.nativeAndroid.messages.get(0));
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        c.pause().resume();
        next(null);
        onload(main);
        waitFor(() -> main.nativeAndroid.messages.size() == 2);
        assertEquals(loginMsg(), main.nativeAndroid.messages.get(1));
        next(null);
    }

    /**
     * logout sends js_reload. Even with the old token put back, the next onload starts the login
     * screen instead of answering with js_login.
     */
    @Test
    public void logoutReloadsAndAsksLoginAgain() {
        MainActivity main = start(GameVars.GAME_VERSION, new byte[0]).get();
        waitFor(() -> inGame(main));
        String token = register();
        onload(main);
        waitFor(() -> main.nativeAndroid.messages.size() == 1);
        GameSdkManager.logout();
        assertEquals("{\"cmd\":\"js_reload\"}", main.nativeAndroid.messages.get(1));
        LoginSp.INSTANCE.setToken(token);
        onload(main);
        next(PasswordLoginActivity.class);
    }

    /**
     * The consumer receives the login for a valid token and null once the stored token is
     * rejected.
     */
    @Test
    public void refreshTokenGivesTheLoginOrNull() {
        initSdk();
        String token = register();
        List<LoginBean> got = new ArrayList<>();
        GameSdkManager.refreshToken(got::add);
        waitFor(() -> got.size() == 1);
        assertEquals(token, got.get(0).getToken());
        LoginSp.INSTANCE.setToken("bad");
        GameSdkManager.refreshToken(got::add);
        waitFor(() -> got.size() == 2);
        assertNull(got.get(1));
    }

    /**
     * The first js_pay lacks role_name; the count grows by only one, and the last order carries
     * role_name 甲, so only the second command placed an order. The unpaid result is logged as
     * payResultError.
     */
    @Test
    public void jsPayPlacesAnOrderAndHearsTheUnpaidAnswer() {
        MainActivity main = start(GameVars.GAME_VERSION, new byte[0]).get();
        waitFor(() -> inGame(main));
        register();
        int orders = server.orders().size();
        String pay = "{\"cmd\":\"js_pay\",\"body\":{\"price\":\"6\",\"platform2cp\":\"1\",\"props_name\":\"元宝\","
                + "\"role_id\":\"r1\",\"server_id\":\"s1\",\"server_name\":\"一服\",\"trade_no\":\"t1\"";
        main.nativeAndroid.getExternalInterface("jsToNative").callback(pay + "}}");
        main.nativeAndroid.getExternalInterface("jsToNative").callback(pay + ",\"role_name\":\"甲\"}}");
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("payResultError")));
        assertEquals(orders + 1, server.orders().size());
        assertEquals("甲", server.lastParams("/api/pay/order").get("role_name"));
    }
}
