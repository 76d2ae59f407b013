package com.vellerio.app.cleaning;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a user does on the phone for these tests: files on its storage, taps, waits. */
final class Phone {

    private Phone() {
    }

    /** A file of the given size on the phone's storage, with its parent folders. */
    static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Starts the app past its first start with storage access, the page given as START_TARGET. */
    static FragmentActivity open(Class<? extends Fragment> target) throws Exception {
        CommonData.getInstance().setFirstStart(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return (FragmentActivity) AppStart.start(target == null ? null : target.getCanonicalName());
    }

    /** Starts the app, opens the slimming tab and taps the row of that title. */
    static FragmentActivity openFromSlimming(String title) throws Exception {
        FragmentActivity activity = open(null);
        activity.findViewById(R.id.navigation_slimming).performClick();
        AppStart.runFor(300);
        View menu = MobilePhoneSlimmingFragment.getInstance().getView().findViewById(R.id.recyclerViewMenu1);
        tap(row(menu, title));
        return activity;
    }

    /** The page at the front of the shown tab. */
    static Fragment front(FragmentActivity activity) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                for (Fragment host : tab.getChildFragmentManager().getFragments()) {
                    return host.getChildFragmentManager().getPrimaryNavigationFragment();
                }
            }
        }
        return null;
    }

    /** Waits (real time, the app's threads running) until the front page is of that class and shows the text. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String text) throws InterruptedException {
        waitFor(() -> type.isInstance(front(activity))
                && (text == null || withText(front(activity).getView(), text) != null), type.getSimpleName() + " " + text);
        return type.cast(front(activity));
    }

    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            AppStart.runFor(50);
        }
        fail("not seen: " + what);
    }

    static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        AppStart.advance(1100);
        view.performClick();
        AppStart.runFor(100);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView withText(View root, String text) {
        for (View view : shown(root, TextView.class)) {
            if (text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View row = withText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The shown views of the given id under root, in drawing order. */
    static List<View> shown(View root, int id) {
        List<View> views = new ArrayList<>();
        for (View view : shown(root, View.class)) {
            if (view.getId() == id) {
                views.add(view);
            }
        }
        return views;
    }

    private static List<View> shown(View root, Class<?> type) {
        List<View> views = new ArrayList<>();
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return views;
        }
        if (type.isInstance(root)) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return views;
    }

    /** The open delete dialog's text, after a tap on its delete button. */
    static String confirmDelete() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String text = ((TextView) dialog.findViewById(R.id.textViewContext)).getText().toString();
        tap(dialog.findViewById(R.id.textViewDelete));
        return text;
    }
}
