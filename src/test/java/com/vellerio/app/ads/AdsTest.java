package com.vellerio.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.anythink.nativead.api.ATNativeAdView;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.sdk.TopOn;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.activity.SplashActivity;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.ui.fragment.cool_down.CoolDownFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Ads from the app's start, all behind CommonData.enableAd(): the splash's ad branch, TopOn's init,
 * the native slots (My page, network details, the result cards' ad row, the rubbish-clean ad page)
 * and their close; with ads off (and during the first start) every slot stays
 * empty and the splash waits its three seconds.
 * <p>
 * The stored flags outlive a test here (the MMKV stand-in keeps its first SharedPreferences for the
 * whole run), so each test sets both flags itself and puts them back as a fresh install has them. Native graphics: only then do windows count as
 * visible, which the pages' Lottie animations wait for before they end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @After
    public void freshInstallFlags() {
        CommonData.getInstance().setEnableAd(false);
        CommonData.getInstance().setFirstStart(true);
    }

    /** Launches the splash as the launcher does; returns how far the app's clock moved before it started MainActivity. */
    private static long splashWait() throws Exception {
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; AppStart.runFor(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                return SystemClock.uptimeMillis() - start;
            }
        }
        throw new AssertionError("the splash never moved on");
    }

    /**
     * What the ad slots shown on the front window hold (alike slots counted once: a result list may
     * hold two ad rows), each ad as title/text and layout style (only style 1 has an ad logo).
     */
    private static Set<String> shownSlots(Activity activity) {
        Set<String> slots = new TreeSet<>();
        for (View slot : Phone.views(activity.getWindow().getDecorView(), R.id.relativeLayoutAdRoot)) {
            List<String> ads = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) slot).getChildCount(); i++) {
                View ad = ((ViewGroup) slot).getChildAt(i);
                ads.add(ad instanceof ATNativeAdView ? ((TextView) ad.findViewById(R.id.textViewName)).getText() + "/"
                        + ((TextView) ad.findViewById(R.id.textViewContext)).getText()
                        + (ad.findViewById(R.id.imageViewAdLogo) != null ? " style1" : " style2") : ad.toString());
            }
            slots.add(ads.toString());
        }
        return slots;
    }

    /** Network details (from the home page's signal card), a result page's cards (cool down) and the rubbish-clean page, each with what it shows. */
    private static List<String> visitPages(Activity main) throws Exception {
        List<String> shown = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.findViewById(R.id.relativeLayoutSignal).performClick();
        AppStart.runFor(300);
        shown.add("network details " + shownSlots(main));
        Phone.page(main).getView().findViewById(R.id.imageViewBack).performClick();
        AppStart.runFor(300);

        MainActivity.getInstance().navigate(CoolDownFragment.class.getCanonicalName());
        AppStart.runFor(300);
        AppStart.advance(3000);
        shown.add("result cards " + shownSlots(main));

        // The file and cache pages' delete leads here (their own tests walk that way); the app's graph takes us there at once.
        NavHostFragment.findNavController(Phone.page(main)).navigate(R.id.rubbishCleanFragment);
        AppStart.runFor(300);
        AppStart.advance(3000);
        shown.add("rubbish clean " + shownSlots(main));
        Phone.page(main).getView().findViewById(R.id.imageViewBack).performClick();
        AppStart.runFor(300);
        shown.add("its back " + shownSlots(main));
        return shown;
    }

    @Test
    public void adsOnFromTheStart() throws Exception {
        CommonData.getInstance().setFirstStart(false);
        CommonData.getInstance().setEnableAd(true);
        assertTrue(splashWait() < 3000);

        Activity main = Phone.start(null);
        assertTrue(TopOn.getInstance().isInit());
        main.findViewById(R.id.navigation_my).performClick();
        AppStart.runFor(200);
        assertEquals("[[广告/示例广告内容 style1]]", shownSlots(main).toString());
        ViewGroup my = (ViewGroup) Phone.page(main).getView();
        ((ViewGroup) my.findViewById(R.id.recyclerView)).getChildAt(0).performClick(); // 设置, then back: the slot loads again
        AppStart.runFor(300);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.runFor(300);
        assertEquals("[[广告/示例广告内容 style1]]", shownSlots(main).toString());
        ViewGroup slot = my.findViewById(R.id.relativeLayoutAdRoot);
        slot.findViewById(R.id.imageViewClose).performClick();
        assertEquals(0, slot.getChildCount());

        main.findViewById(R.id.navigation_wifi).performClick();
        AppStart.runFor(200);
        assertEquals("[network details [[广告/示例广告内容 style1]], result cards [[广告/示例广告内容 style1]], "
                        + "rubbish clean [[广告/示例广告内容 style1]], its back [[广告/示例广告内容 style2]]]",
                visitPages(main).toString());
        // The rubbish-clean page's back showed its ad screen; that screen's own close (after the ad's) leaves the page.
        List<View> closes = Phone.views(Phone.page(main).getView(), R.id.imageViewClose);
        closes.get(closes.size() - 1).performClick();
        AppStart.runFor(300);
        assertTrue(Phone.page(main) instanceof CoolDownFragment);
    }

    @Test
    public void adsOffEverySlotStaysEmptyAndTheSplashWaits() throws Exception {
        CommonData.getInstance().setFirstStart(false);
        CommonData.getInstance().setEnableAd(false);
        assertTrue(splashWait() >= 3000);
        Activity main = Phone.start(null);
        assertEquals(0, ((ViewGroup) Phone.page(Phone.tab(main, Main3Fragment.class)).getView().findViewById(R.id.relativeLayoutAdRoot)).getChildCount());
        assertEquals("[network details [[]], result cards [[]], rubbish clean [[]], its back [[]]]", visitPages(main).toString());
    }

    @Test
    public void firstStartKeepsAdsOffWhateverTheFlag() throws Exception {
        CommonData.getInstance().setFirstStart(true);
        CommonData.getInstance().setEnableAd(true);
        assertTrue(splashWait() >= 3000);
        Activity main = AppStart.start(null);
        assertEquals(0, ((ViewGroup) Phone.page(Phone.tab(main, Main3Fragment.class)).getView().findViewById(R.id.relativeLayoutAdRoot)).getChildCount());
    }
}
