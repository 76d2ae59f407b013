package com.vellerio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.vellerio.host.MediaStoreStandInProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a start, as a phone does it: the "media" provider registered, the manifest's
 * launcher activity started, the main looper run through the splash, and each activity that the app
 * starts brought up in its turn.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Starts the app from its launcher icon; startTarget, when given, goes to MainActivity as START_TARGET. */
    public static Activity start(String startTarget) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreStandInProvider.class, "media");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                runFor(100);
                continue;
            }
            if (startTarget != null) {
                next.putExtra("START_TARGET", startTarget);
                startTarget = null;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            runFor(1200);
            return activity;
        }
        return activity;
    }

    /** Lets real time pass for the app's worker threads while the main looper runs what they post. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    /** Advances the app's clock (its timed shows) and runs what falls due. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
