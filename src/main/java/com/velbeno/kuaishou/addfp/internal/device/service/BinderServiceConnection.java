/*
 * Receives binding callbacks for a bound Android service and publishes the result through a shared
 * ServiceHolder: a connect stores the converted binder and releases a waiting latch, and a
 * disconnect clears the stored service.
 */
package com.velbeno.kuaishou.addfp.internal.device.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BinderServiceConnection implements ServiceConnection {
    private ServiceHolder holder;

    BinderServiceConnection(ServiceHolder paramServiceHolder) {
        this.holder = paramServiceHolder;
    }

    @Override
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        // If conversion throws, the error is swallowed and the latch is not counted down.
        try {
            this.holder.service = BinderConverter.asInterface(paramIBinder);
            // Wake up the thread waiting for the service to connect
            if (this.holder.latch != null)
                this.holder.latch.countDown();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName) {
        this.holder.service = null;
    }
}
