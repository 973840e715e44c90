/*
 * Shows short toasts through GameSDkConstant's context, from text or a string resource id, so
 * setContext has to have run first.
 */
package com.galravex.gamesdk.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(GameSDkConstant.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(GameSDkConstant.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
