/*
 * Checks that BinderServiceConnection hands a connected binder to its ServiceHolder and releases
 * the holder's latch, then clears the service on disconnect.
 */
package com.velbeno.kuaishou.addfp.internal.device.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BinderServiceConnectionTest {

    @Test
    public void connectHandsTheServiceOverAndDisconnectClearsIt() {
        ServiceHolder holder = new ServiceHolder();
        // The latch starts at one, so a count of zero afterwards shows that onServiceConnected
        // counted it down.
        holder.latch = new CountDownLatch(1);
        BinderServiceConnection connection = new BinderServiceConnection(holder);
        Binder binder = new Binder();
        connection.onServiceConnected(null, binder);
        assertSame(binder, holder.service.asBinder());
        assertEquals(0, holder.latch.getCount());
        connection.onServiceDisconnected(null);
        assertNull(holder.service);
    }
}
