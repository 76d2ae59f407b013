package com.vellerio.app.slimming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellerio.app.AppStart;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The user's steps on the slimming tab, shared by this area's tests.
 */
final class Slimming {

    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Slimming() {
    }

    /** Grants storage as the user did before, starts the app past its first start and opens the slimming tab. */
    static Activity openTab(boolean storageGranted) throws Exception {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, "android.permission.READ_EXTERNAL_STORAGE");
        }
        CommonData.getInstance().setFirstStart(false);
        Activity activity = AppStart.start(null);
        activity.findViewById(R.id.navigation_slimming).performClick();
        AppStart.runFor(100);
        return activity;
    }

    /** A file of the given size on the phone's storage, last changed at the given time. */
    static File file(String path, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Runs the main looper while the app's workers finish, until the condition holds (at most 20 s). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.runFor(50);
        }
    }

    /** The shown TextViews under root with exactly this text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps the list row (the RecyclerView's child) that shows this text. */
    static void tapRow(View root, String text) {
        View view = texts(root, text).get(0);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.advance(10);
    }
}
