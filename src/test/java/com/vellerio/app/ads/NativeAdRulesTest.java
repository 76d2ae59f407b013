/*
 * Checks the native ad code without launching any activity. TopOn is asked to fill two slots back
 * to back and each must end up with its own ad view; then the two renderers are given a
 * self-rendered ad and an express ad that supplies its own media view, and the test reads which
 * views each layout shows or hides. Ads are switched on through CommonData's stored flags, which
 * outlive a test, so the After method restores a fresh install's values.
 */
package com.vellerio.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.sdk.NativeAppRender1;
import com.vellerio.app.sdk.NativeAppRender2;
import com.vellerio.app.sdk.TopOn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the native slots rest on: two slots loading at once each get their own ad (a result
 * list can hold two ad rows), and the renderers' self-rendered and express (template) branches.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRulesTest {

    /**
     * The application context is enough for inflating layouts and loading ads here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The stored flags outlive a test (the MMKV stand-in keeps them for the run): back as a fresh install has them. */
    @After
    public void freshInstallFlags() {
        CommonData.getInstance().setEnableAd(false);
        CommonData.getInstance().setFirstStart(true);
    }

    @Test
    public void twoSlotsLoadingAtOnceEachShowTheirOwnAd() {
        CommonData.getInstance().setFirstStart(false);
        // Both flags must allow ads: with first start still set, ads stay off whatever the enable
        // flag, as AdsTest checks.
        CommonData.getInstance().setEnableAd(true);
        RelativeLayout first = new RelativeLayout(context);
        RelativeLayout second = new RelativeLayout(context);
        // Both requests go out on the same placement before the looper runs, so the two loads are
        // pending together.
        TopOn.getInstance().nativeAd1(context, "YOUR_TOPON_PLACEMENT_ID", first);
        TopOn.getInstance().nativeAd1(context, "YOUR_TOPON_PLACEMENT_ID", second);
        // Runs the main thread's queued work so any posted placement of the loaded ads is done
        // before the slots are read.
        shadowOf(Looper.getMainLooper()).idle();

        for (RelativeLayout slot : new RelativeLayout[]{first, second}) {
            // Exactly one child in each slot: the first ad must not land in both, nor may the
            // second slot stay empty.
            assertEquals(1, slot.getChildCount());
            assertEquals("广告", ((TextView) slot.getChildAt(0).findViewById(R.id.textViewName)).getText().toString());
        }
    }

    @Test
    public void selfRenderedAdFillsTheLayout() {
        NativeAppRender1 render = new NativeAppRender1();
        View view = render.createView(context, 0);
        // isNativeExpress is not overridden on this ad, so the self-rendered branch is exercised.
        render.renderAdView(view, new CustomNativeAd("标题", "描述"));

        assertEquals("标题", ((TextView) view.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("描述", ((TextView) view.findViewById(R.id.textViewContext)).getText().toString());
        // The self-rendered layout keeps its content image visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.imageViewContent).getVisibility());
        // Five views are registered as clickable for the style 1 layout.
        assertEquals(5, render.getClickView().size());
    }

    @Test
    public void expressAdPlacesItsMediaViewInPlaceOfTheContent() {
        FrameLayout elsewhere = new FrameLayout(context);
        final View media = new View(context);
        // The media view starts inside another parent; placing it in the ad layout means the
        // renderer has to detach it first, since addView throws IllegalStateException for a child
        // that already has a parent.
        elsewhere.addView(media);
        // Anonymous subclass that switches on the express branch and returns the prepared media
        // view for any parent and width.
        CustomNativeAd express = new CustomNativeAd("标题", "描述") {
            @Override
            public boolean isNativeExpress() {
                return true;
            }

            @Override
            public View getAdMediaView(ViewGroup parent, int width) {
                return media;
            }
        };

        NativeAppRender1 render1 = new NativeAppRender1();
        View style1 = render1.createView(context, 0);
        render1.renderAdView(style1, express);
        ViewGroup mediaParent = style1.findViewById(R.id.relativeLayout2);
        // The media container holds only the media view, nothing left from the self-rendered
        // content.
        assertEquals(1, mediaParent.getChildCount());
        assertSame(media, mediaParent.getChildAt(0));
        assertEquals(View.GONE, style1.findViewById(R.id.textViewContext).getVisibility());
        // Style 1 hides both its text and its ad logo for an express ad.
        assertEquals(View.GONE, style1.findViewById(R.id.imageViewAdLogo).getVisibility());

        NativeAppRender2 render2 = new NativeAppRender2();
        View style2 = render2.createView(context, 0);
        // The same media view is rendered again; the check that follows finds it moved from style
        // 1's layout into style 2's.
        render2.renderAdView(style2, express);
        assertSame(media, ((ViewGroup) style2.findViewById(R.id.relativeLayout2)).getChildAt(0));
        assertEquals(View.GONE, style2.findViewById(R.id.imageViewContent).getVisibility());
        // Style 2 differs from style 1: it hides the content image and keeps the text visible.
        assertEquals(View.VISIBLE, style2.findViewById(R.id.textViewContext).getVisibility());
    }
}
