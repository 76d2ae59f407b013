package com.vellerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;
import com.vellerio.app.utils.ThreadPoolUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * What every area's tests do on the phone: start the app, find the page on show and the views a
 * user sees, tap them, wait for the app, and put files on its storage.
 */
public final class Phone {

    private Phone() {
    }

    /** A later start (the first start over): the app opens on home, then on startTarget if given. */
    public static Activity start(String startTarget) throws Exception {
        CommonData.getInstance().setFirstStart(false);
        return AppStart.start(startTarget);
    }

    /** Storage access, as granted on an earlier start. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A file of the given size on the phone's storage, with its parent folders. */
    public static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** The tab host shown now (Main1/2/3Fragment). */
    public static Fragment tab(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The tab host of that class, shown or not. */
    public static <T extends Fragment> T tab(Activity activity, Class<T> host) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (host.isInstance(fragment)) {
                return host.cast(fragment);
            }
        }
        throw new AssertionError(host + " not added");
    }

    /** The page a tab host's navigation is on. */
    public static Fragment page(Fragment tab) {
        return tab.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The page on show in the shown tab. */
    public static Fragment page(Activity activity) {
        return page(tab(activity));
    }

    /** Waits until the page on show is of that class and shows the text (any text when null). */
    public static <T extends Fragment> T page(Activity activity, Class<T> type, String text) throws InterruptedException {
        until(type.getSimpleName() + " " + text, () -> type.isInstance(page(activity))
                && (text == null || withText(page(activity).getView(), text) != null));
        return type.cast(page(activity));
    }

    public static int destination(Fragment page) {
        return NavHostFragment.findNavController(page).getCurrentDestination().getId();
    }

    public static int destination(Activity activity) {
        return destination(page(activity));
    }

    /** The views under root that pass the test, root and each level between visible, in drawing order. */
    public static List<View> views(View root, Predicate<View> test) {
        List<View> views = new ArrayList<>();
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return views;
        }
        if (test.test(root)) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return views;
    }

    /** The shown views of the given id under root. */
    public static List<View> views(View root, int id) {
        return views(root, view -> view.getId() == id);
    }

    /** The first shown view of the given id on the page on show, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, int id) {
        List<View> views = views(page(activity).getView(), id);
        return views.isEmpty() ? null : (T) views.get(0);
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView withText(View root, String text) {
        List<View> views = views(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
        return views.isEmpty() ? null : (TextView) views.get(0);
    }

    public static boolean shows(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The texts of the shown TextViews under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, view -> view instanceof TextView)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The resource an ImageView shows. */
    public static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    public static View row(View root, String text) {
        View row = withText(root, text);
        assertNotNull("not shown: " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A tap, past RxView's one-second guard; then the app runs a moment (its workers too). */
    public static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        AppStart.advance(1100);
        view.performClick();
        AppStart.runFor(100);
    }

    /** Taps the shown text, or the nearest view around it that takes taps (a list row). */
    public static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The open delete dialog's text, after a tap on its delete button. */
    public static String confirmDelete() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String text = text(dialog.getWindow().getDecorView(), R.id.textViewContext);
        tap(dialog.findViewById(R.id.textViewDelete));
        return text;
    }

    /** Taps the page's delete button (it shows label), checks the dialog's text, confirms, and waits for the result page. */
    public static void deleteSelected(View page, String label, long bytes) throws InterruptedException {
        assertEquals(label, text(page, R.id.textViewDelete));
        tap(page.findViewById(R.id.textViewDelete));
        assertEquals("释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(bytes), confirmDelete());
        until("the result page", () -> CommonData.getCurrentPage() == PAGE.RubbishCleanFragment);
    }

    /** Lets the app run, its clock and its worker threads, until the condition holds (at most 20 s). */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                fail("never came: " + what);
            }
            AppStart.advance(100);
            AppStart.runFor(20);
        }
    }

    /** Lets the app run until actual gives expected, then asserts it. */
    public static <T> void assertSoon(T expected, Supplier<T> actual) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        until(String.valueOf(expected), () -> expected.equals(actual.get()) || System.currentTimeMillis() > end);
        assertEquals(expected, actual.get());
    }

    /**
     * Lets the app run until its worker pool has nothing left to do and the main thread is idle
     * (up to 10 s), so a page's own timed work is over before the test leaves it or ends.
     */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadPoolUtils.getInstance(), "executorService");
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10_000; quiet < 5 && System.currentTimeMillis() < end; ) {
            AppStart.runFor(20);
            quiet = pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }
}
