package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galravex.gamesdk.GameSdkManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Base of the Android tests: the SDK's server stand-in on loopback, pointed at by the
 * "gamesdk.server" setting before the SDK reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected static final SdkServer server = SdkServer.start();

    static {
        System.setProperty("gamesdk.server", server.url());
    }

    /** Runs the main looper until the condition holds (requests answer from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An activity of the game's with the SDK initialised on it, as the game does after consent. */
    protected static Activity initSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdkManager.init(activity, "1001", code -> { });
        return activity;
    }

    /** Answers the permission request that the activity made last, one result per permission asked. */
    protected static void answerPermissions(Activity activity, int... results) {
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(results.length, names.length);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
