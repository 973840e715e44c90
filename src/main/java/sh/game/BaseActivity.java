/*
 * A subclass calls initialize() once it is ready; that builds the Egret runtime, runs
 * setExternalInterfaces, then checks the version on a background thread. The local version lives
 * in the private "game_version" preferences, starting from GameVars.GAME_VERSION, and is replaced
 * only after a successful unpack. Progress goes through one main-looper handler to checkUIMsg, and
 * onUpdateCompleted is posted on that same queue after the last status message.
 */
package sh.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Hosts the Egret runtime. initialize() creates it, checks the game's version against the resource
 * server, downloads and unpacks a newer one, then calls onUpdateCompleted(). Each step reaches
 * checkUIMsg on the main thread: 1 checking, 2 download progress ("contentLength", "total"),
 * 3 remote version known, 4 check over, 5 unpacking, 6 unpacking failed.
 */
public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    private static final String LOCAL_VERSION = "localVersion";

    protected EgretNativeAndroid nativeAndroid;
    protected String localVersion;
    protected String remoteVersion = "";

    /**
     * Bound to the main looper, so checkUIMsg can touch views though the messages are sent from
     * the check thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            checkUIMsg(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until an update has been saved the key is absent and the shipped version is used.
        localVersion = versions().getString(LOCAL_VERSION, GameVars.GAME_VERSION);
    }

    protected void initialize() {
        nativeAndroid = new EgretNativeAndroid(this);
        setExternalInterfaces();
        new Thread(this::checkVersion).start();
    }

    private void checkVersion() {
        handler.sendEmptyMessage(1);
        try {
            // Trimmed so a version file ending in a newline still matches the stored text.
            remoteVersion = new String(read(open("/version")), StandardCharsets.UTF_8).trim();
            handler.sendEmptyMessage(3);
            // Any difference counts, not just a higher number: local 1.0.1 against remote 1.0.0
            // downloads too. A failed unpack returns here, so neither message 4 nor
            // onUpdateCompleted follows.
            if (!remoteVersion.equals(localVersion) && !update()) {
                return;
            }
        } catch (IOException e) {
            Log.e(TAG, "version check failed, the game starts as it is", e);
        }
        handler.sendEmptyMessage(4);
        // Posted after message 4 on the same queue, so the screen handles 4 before the game
        // continues.
        handler.post(this::onUpdateCompleted);
    }

    /** Downloads and unpacks the remote version; false when it could not be unpacked. */
    private boolean update() throws IOException {
        HttpURLConnection connection = open("/game.zip");
        File zip = new File(getCacheDir(), "game.zip");
        // -1 when the server sends no length, leaving progress with only the running total.
        int contentLength = connection.getContentLength();
        int total = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                total += n;
                // One message per read of up to 8192 bytes, e.g. a 20000-byte file can give totals
                // 8192, 16384, 20000.
                Message msg = handler.obtainMessage(2);
                msg.getData().putInt("contentLength", contentLength);
                msg.getData().putInt("total", total);
                handler.sendMessage(msg);
            }
        }
        handler.sendEmptyMessage(5);
        try {
            // Archive files overwrite their namesakes under files/game; files the archive lacks
            // stay.
            unzip(zip, new File(getFilesDir(), "game"));
        } catch (IOException e) {
            Log.e(TAG, "unzip failed", e);
            handler.sendEmptyMessage(6);
            return false;
        }
        String version = remoteVersion;
        // commit writes synchronously, so the new version is stored before the in-memory value
        // changes.
        versions().edit().putString(LOCAL_VERSION, version).commit();
        // Kept on the main thread, after the messages already sent have shown the old version.
        handler.post(() -> localVersion = version);
        return true;
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Created for each file, since an archive may list files without their directory
                // entries.
                target.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    in.transferTo(out);
                }
            }
        }
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(GameVars.GAME_URL + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private SharedPreferences versions() {
        return getSharedPreferences("game_version", MODE_PRIVATE);
    }

    protected void onUpdateCompleted() {
    }

    protected abstract void checkUIMsg(Message msg);

    protected abstract void loadJSScript();

    protected void setExternalInterfaces() {
    }
}
