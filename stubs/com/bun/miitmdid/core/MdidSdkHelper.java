// Stand-in for the MSA OAID SDK's MdidSdkHelper: no identifier service here, so it answers 1008612 (unsupported device) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return 1008612;
    }
}
