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

    /** The front activity of the current test's start. */
    static Activity activity;

    private Slimming() {
    }

    /** Grants storage as the user did before, starts the app past its first start and opens the slimming tab. */
    static Activity openTab(boolean storageGranted) throws Exception {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, "android.permission.READ_EXTERNAL_STORAGE");
        }
        CommonData.getInstance().setFirstStart(false);
        // A fresh process: FileProvider has not yet read the storage root, which Robolectric moves for each test.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        activity = AppStart.start(null);
        activity.findViewById(R.id.navigation_slimming).performClick();
        AppStart.runFor(100);
        return activity;
    }

    /** Taps a tile or row of the slimming tab, then waits until the page it opens has loaded. */
    static View open(String title, java.util.function.Supplier<androidx.fragment.app.Fragment> page) throws Exception {
        tapRow(com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment.getInstance().getView(), title);
        AppStart.runFor(100);
        until(() -> page.get() != null && page.get().getActivity() == activity && page.get().getView() != null
                && page.get().getView().findViewById(R.id.relativeLayoutLoading).getVisibility() != View.VISIBLE);
        return page.get().getView();
    }

    /** Taps the page's delete button, checks the dialog's text, confirms, and waits for the result page. */
    static void deleteSelected(View page, String label, long bytes) throws Exception {
        TextView delete = page.findViewById(R.id.textViewDelete);
        org.junit.Assert.assertEquals(label, delete.getText().toString());
        delete.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertEquals("释放内存" + com.vellerio.app.utils.ByteSizeToStringUnitUtils.byteToStringUnit(bytes),
                ((TextView) dialog.findViewById(R.id.textViewContext)).getText().toString());
        dialog.findViewById(R.id.textViewDelete).performClick();
        until(() -> CommonData.getCurrentPage() == com.vellerio.app.common.PAGE.RubbishCleanFragment);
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
