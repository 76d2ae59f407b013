/*
 * Declares no members, so every behavior is inherited from DaemonBaseBroadcastReceiver.
 */
package com.vellerio.app.receiver;

import androidx.core.daemon.DaemonBaseBroadcastReceiver;

public class WifiChangeReceiver extends DaemonBaseBroadcastReceiver {
}
