/*
 * Turns a resource name and type into an id with Resources.getIdentifier, searching the given
 * context's own package; the forms without a context go through GameSDkConstant.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; the one-argument forms use the SDK's
 * context.
 */
public class ProxyUtils {

    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, e.g.
        // getLayout("missing") gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(String name) {
        // Needs GameSDkConstant.setContext first, or getContext throws.
        return getIdByName(GameSDkConstant.getContext(), "layout", name);
    }

    public static int getControl(String name) {
        return getIdByName(GameSDkConstant.getContext(), "id", name);
    }

    public static int getString(String name) {
        return getString(GameSDkConstant.getContext(), name);
    }

    public static int getString(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getColor(String name) {
        return getIdByName(GameSDkConstant.getContext(), "color", name);
    }

    public static int getDrawable(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }
}
