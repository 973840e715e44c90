// Stand-in for the Egret runtime's INativePlayer interface (the game engine's runtime is not rebuilt).
package org.egret.runtime.launcherInterface;

import android.widget.FrameLayout;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }

    void setExternalInterface(String name, INativeInterface iface);

    void callExternalInterface(String name, String message);

    FrameLayout getRootFrameLayout();
}
