// Stand-in for the Egret runtime's player: a root FrameLayout, external interfaces kept by name, each message to the JS side recorded and logged; no JS engine runs.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid implements INativePlayer {
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativeInterface> interfaces = new HashMap<>();
    /** Each message sent to the JS side, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    @Override
    public void setExternalInterface(String name, INativeInterface iface) {
        interfaces.put(name, iface);
    }

    /** The interface registered under name, or null; calling "jsToNative" plays the JS side. */
    public INativeInterface getExternalInterface(String name) {
        return interfaces.get(name);
    }

    @Override
    public void callExternalInterface(String name, String message) {
        messages.add(message);
        Log.i("EgretNativeAndroid", name + " " + message);
    }

    @Override
    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }
}
