package com.velbeno.kuaishou.addfp.internal.device.service;

import android.os.IInterface;

import java.util.concurrent.CountDownLatch;

/**
 * Shared between a binding thread and BinderServiceConnection: the connected service, and the latch
 * that the binding thread waits on until it arrives.
 */
final class ServiceHolder {
    volatile IInterface service;
    CountDownLatch latch;
}
