/*
 * Plays a first launch under Robolectric. It starts from the launcher intent with an empty game
 * zip served on loopback, agrees in the privacy and then the permission dialog, and answers the
 * permission request, then checks that consent is stored and the game view gets attached.
 */
package sh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galravex.gamesdk.R;
import com.galravex.gamesdk.dialog.PermissionDialogActivity;
import com.galravex.gamesdk.dialog.PrivacyDialogActivity;
import com.galravex.gamesdk.dialog.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import sdkserver.GameResServer;
import testsupport.SdkTest;

public class MainActivityTest extends SdkTest {

    /**
     * Checks and consumes the next started intent, then builds its activity through setup; with
     * nothing started, next is null and this throws.
     */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void firstRunAsksConsentThenStartsTheGame() throws Exception {
        GameResServer res = GameResServer.start(GameVars.GAME_VERSION, GameResServer.zip(Map.of()));
        GameVars.GAME_URL = res.url();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        follow(PrivacyDialogActivity.class).findViewById(R.id.bt_agree).performClick();
        PermissionDialogActivity permission = follow(PermissionDialogActivity.class);
        permission.findViewById(R.id.bt_agree).performClick();
        // -1 is PERMISSION_DENIED and 0 PERMISSION_GRANTED, so the first of three permissions is
        // refused and the other two granted; answerPermissions asserts that exactly three were
        // asked for.
        answerPermissions(permission, -1, 0, 0);

        assertTrue(permission.isFinishing());
        assertEquals("1", SPUtils.get(main, "isFirstPrivacy", "").toString());
        assertNotNull(main.nativeAndroid);
        // Idles the main looper up to 250 times with 20 ms between, about five seconds, until the
        // game's root layout has a parent.
        waitFor(() -> main.nativeAndroid.getRootFrameLayout().getParent() != null);
        res.stop();
    }
}
