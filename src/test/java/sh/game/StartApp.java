/*
 * Runs as a JUnit test under Robolectric with native graphics, so the decor view draws into a real
 * bitmap. One loop drives everything: each round idles the main looper, builds any activity the
 * app started, sends js_onload once and prints new messages. The count restarts whenever an
 * activity starts, so the run ends after about 100 rounds of 50 ms with no new activity.
 */
package sh.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import sdkserver.GameResServer;
import sdkserver.SdkServer;

/**
 * The start (not a test): launches the app as Android's launcher does, with the SDK's server and
 * the game's resource server on loopback, follows each activity the app starts, plays the JS side
 * (js_onload once the game view is up, every nativeToJs message printed), then prints the text of
 * the screen that shows and writes it to target/screen.png. It taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SdkServer sdk = SdkServer.start();
        GameResServer res = GameResServer.start("1.0.1", GameResServer.zip(Map.of("index.html", "<html>game</html>")));
        // Set before MainActivity is built, so any read of them during its setup sees the loopback
        // servers.
        System.setProperty("gamesdk.server", sdk.url());
        System.setProperty("game.server", res.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Activity shown = main;
        boolean loaded = false;
        int printed = 0;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each call consumes one intent, so each started activity is built only once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, next).setup().get();
                // The loop's i++ then makes i 1, so 99 more rounds follow the newest activity.
                i = 0;
            }
            if (main.nativeAndroid != null) {
                // loaded limits js_onload to one send; a parent on the root layout means the game
                // view was attached.
                if (!loaded && main.nativeAndroid.getRootFrameLayout().getParent() != null) {
                    loaded = true;
                    INativePlayer.INativeInterface js = main.nativeAndroid.getExternalInterface("jsToNative");
                    js.callback("{\"cmd\":\"js_onload\",\"body\":{}}");
                }
                // printed counts the messages already shown, so each is printed once as the list
                // grows.
                for (; printed < main.nativeAndroid.messages.size(); printed++) {
                    System.out.println("nativeToJs: " + main.nativeAndroid.messages.get(printed));
                }
            }
            Thread.sleep(50);
        }
        // If the last built activity has closed while MainActivity still runs, as a dialog does
        // after consent, the screen is MainActivity.
        if (shown.isFinishing() && !main.isFinishing()) {
            shown = main;
        }
        System.out.println("screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        print(root);
        // At least 1 by 1, since createBitmap throws on a width or height of 0, as for a view
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        sdk.stop();
        res.stop();
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped with all its children; texts print depth
        // first, parent before children, and empty ones are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
