package com.vellerio.app.speedup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What the speed-up tests share: the app started past its first start, the page on show in the
 * current tab, taps on the views a user sees by their texts, and the clock run until a show ends.
 */
final class SpeedUp {

    private SpeedUp() {
    }

    /**
     * Robolectric marks windows shown only when asked (or with native graphics, which Linux on Arm
     * lacks). A Lottie view plays only in a shown window, as on a phone: the rule asks for it for
     * one test and restores the default after.
     */
    static TestRule shownWindows() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.areWindowsMarkedVisible", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.areWindowsMarkedVisible");
            }
        };
    }

    /** Starts the app with its first start over (the bottom bar shown, home in the Wi-Fi tab). */
    static MainActivity start(String startTarget) throws Exception {
        CommonData.getInstance().setFirstStart(false);
        return (MainActivity) AppStart.start(startTarget);
    }

    /** The tab host shown now (Main1/2/3Fragment). */
    static Fragment tab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(tab(activity).requireView());
    }

    /** The page on show in the current tab. */
    static Fragment page(MainActivity activity) {
        Fragment host = tab(activity).getChildFragmentManager().getFragments().get(0);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int destination(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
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

    /** Advances the clock and lets the app's worker threads run until the condition holds. */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return;
            }
            AppStart.advance(100);
            AppStart.runFor(20);
        }
        fail("never came: " + what);
    }

    /** The TextView with the text that shows below view (view and each level between visible). */
    static TextView shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(MainActivity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text) != null;
    }

    /** Whether the page's own views show the text (the page's root may wait for its enter effect). */
    static boolean pageShows(Fragment page, String text) {
        ViewGroup root = (ViewGroup) page.requireView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (shown(root.getChildAt(i), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown text, or the nearest view around it that takes taps (a list row). */
    static void tap(View root, String text) {
        View view = shown(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.advance(0);
    }

    static void tap(MainActivity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Switches tabs by the bottom bar, after the bar's one-second guard against double taps. */
    static void switchTab(MainActivity activity, String title) {
        AppStart.advance(1100);
        tap(activity, title);
    }

    /** The hardware back key, then "立即加速" in the exit dialog it shows on a tab's own page. */
    static void exitDialogNow(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "立即加速");
        if (dialog.isShowing()) {
            throw new AssertionError("exit dialog stays");
        }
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

    static RecyclerView shownList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
