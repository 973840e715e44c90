// Stand-in for the MSA OAID SDK's MdidSdk: no identifier service here, so it answers 1008612 (unsupported device) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdk {
    public MdidSdk() {
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        return 1008612;
    }
}
