package com.vellerio.app.slimming;

import android.app.Activity;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The slimming tab's way into its file pages, and the dated files they list.
 */
final class Slimming {

    /** The front activity of the current test's start. */
    static Activity activity;

    private Slimming() {
    }

    /** Grants storage as the user did before, starts the app past its first start and opens the slimming tab. */
    static Activity openTab(boolean storageGranted) throws Exception {
        if (storageGranted) {
            Phone.grantStorage();
        }
        // A fresh process: FileProvider has not yet read the storage root, which Robolectric moves for each test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        activity = Phone.start(null);
        Phone.tap(activity.findViewById(R.id.navigation_slimming));
        return activity;
    }

    /** Taps a tile or row of the slimming tab, then waits until the page it opens has loaded. */
    static View open(String title, Supplier<Fragment> page) throws Exception {
        Phone.tap(Phone.row(MobilePhoneSlimmingFragment.getInstance().getView(), title));
        Phone.until(title, () -> page.get() != null && page.get().getActivity() == activity && page.get().getView() != null
                && page.get().getView().findViewById(R.id.relativeLayoutLoading).getVisibility() != View.VISIBLE);
        return page.get().getView();
    }

    /** A file of the given size on the phone's storage, last changed at the given time. */
    static File file(String path, int size, long modified) throws Exception {
        File file = Phone.file(path, size);
        file.setLastModified(modified);
        return file;
    }
}
