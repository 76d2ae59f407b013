/*
 * Single-method callback interface taking a Context and an Intent.
 */
package androidx.core.app.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {

    void foregroundNotificationClick(Context context, Intent intent);
}
