package androidx.core.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for androidx.core.daemon.DaemonBaseBroadcastReceiver, the base receiver of a keep-alive
 * library that no registry serves; only what this app uses: its receivers extend it and add
 * nothing. A broadcast the manifest routes to a subclass wakes the app's process, which is all a
 * keep-alive receiver is for; onReceive only logs which receiver got which action.
 */
public abstract class DaemonBaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getSimpleName(), "onReceive " + (intent == null ? null : intent.getAction()));
    }
}
