package com.velbeno.kuaishou.addfp.internal.device.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the binder of a connected service into the interface that ServiceHolder keeps.
 */
final class BinderConverter {

    private BinderConverter() {
    }

    static IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return () -> binder;
    }
}
