package com.vellerio.app.speedup;

import static com.vellerio.app.Phone.page;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.views;
import static com.vellerio.app.Phone.withText;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the speed-up tests share: shown windows, the app started past its first start, the pages'
 * first states as they resume, the exit dialog, and the cards of a result page.
 */
public abstract class SpeedUp {

    /**
     * Robolectric marks windows shown only when asked (or with native graphics, which Linux on Arm
     * lacks). A Lottie view plays only in a shown window, as on a phone: asked for each test, and
     * the default restored after.
     */
    @Rule
    public final TestRule windows = new ExternalResource() {
        @Override
        protected void before() {
            System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        }

        @Override
        protected void after() {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    };

    static MainActivity start(String startTarget) throws Exception {
        return (MainActivity) Phone.start(startTarget);
    }

    static String startSource(MainActivity activity) {
        return page(activity).getArguments() == null ? null : page(activity).getArguments().getString("START_SOURCE");
    }

    /** Runs the action on every page as it resumes: before anything it posted has run. */
    static void onResumed(MainActivity activity, Consumer<Fragment> action) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                action.accept(f);
            }
        }, true);
    }

    /** Each page's state as it resumes: "its class, whether it shows busy, whether it shows done". */
    static List<String> firstStates(MainActivity activity, String busy, String done) {
        List<String> states = new ArrayList<>();
        onResumed(activity, f -> states.add(f.getClass().getSimpleName() + " " + pageShows(f, busy) + " " + pageShows(f, done)));
        return states;
    }

    /** Whether the page's own views show the text (the page's root may wait for its enter effect). */
    static boolean pageShows(Fragment page, String text) {
        ViewGroup root = (ViewGroup) page.requireView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (withText(root.getChildAt(i), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The hardware back key, then "立即加速" in the exit dialog it shows on a tab's own page. */
    static void exitDialogNow(MainActivity activity) throws InterruptedException {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "立即加速");
        if (dialog.isShowing()) {
            throw new AssertionError("exit dialog stays");
        }
    }

    static RecyclerView shownList(View root) {
        List<View> lists = views(root, view -> view instanceof RecyclerView);
        return lists.isEmpty() ? null : (RecyclerView) lists.get(0);
    }

    /** The cards of the page's shown list by their titles; an ad row as "ad" and its child count. */
    static List<String> cards(MainActivity activity) {
        AppStart.advance(50);
        RecyclerView list = shownList(page(activity).requireView());
        assertNotNull("no list shown", list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(row.getId() == R.id.relativeLayoutAdRoot ? "ad" + ((ViewGroup) row).getChildCount() : firstText(row));
        }
        return titles;
    }

    private static String firstText(View row) {
        for (View view : views(row, view -> view instanceof TextView && ((TextView) view).getText().length() > 0)) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }
}
