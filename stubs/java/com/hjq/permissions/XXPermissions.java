package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for com.hjq.permissions.XXPermissions: not served by any registry; only the members
 * this app calls.
 * <p>
 * with(...).permission(...).request(callback) asks Android for the permissions not yet granted,
 * through the activity's ActivityResultRegistry (so the answer arrives through the activity's
 * onRequestPermissionsResult), then reports:
 * <ul>
 * <li>onGranted(granted, all) when at least one permission is granted; all is true when every
 * one is;</li>
 * <li>onDenied(denied, never) when at least one is denied; never is true when Android will not
 * ask again for one of them (denied and shouldShowRequestPermissionRationale false).</li>
 * </ul>
 * When everything is granted already, onGranted(all, true) is called at once without asking.
 * Without a ComponentActivity to ask through, the missing permissions are reported denied (never
 * false).
 */
public class XXPermissions {
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        final List<String> requested = new ArrayList<>(permissions);
        final List<String> missing = new ArrayList<>();
        for (String permission : requested) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(requested, true);
            return;
        }

        final Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity)) {
            report(null, requested, missing, callback);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        List<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            // A cancelled request comes back empty: everything counts as denied.
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                            }
                        }
                        report(activity, requested, denied, callback);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private static void report(Activity activity, List<String> requested, List<String> denied,
                               OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(requested);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String permission : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        never = true;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings, where the permissions can be switched on.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
