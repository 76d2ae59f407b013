/*
 * Populates the native ad layout ad_style_native_ad_2 and gathers the views that should take
 * clicks. createView inflates the layout. renderAdView either places the SDK-rendered media view
 * in relativeLayout2 for express ads, hiding only the content image, or loads icon, title,
 * description and main image for other ads. getClickView returns a copy of what renderAdView
 * collected.
 */
package com.vellerio.app.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.vellerio.app.R;
import com.vellerio.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAppRender2 implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * Grows by five views on every renderAdView call, and nothing clears it.
     */
    private List<View> views = new ArrayList<>();
    @Override
    public View createView(Context context, int i) {
        return LayoutInflater.from(context).inflate(R.layout.ad_style_native_ad_2, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        ArrayList<View> clickViewList = new ArrayList<>();
        ImageView closeView = view.findViewById(R.id.imageViewClose);

        ImageView imageViewLogo = view.findViewById(R.id.imageViewLogo);
        TextView textViewName = view.findViewById(R.id.textViewName);
        TextView textViewDetails = view.findViewById(R.id.textViewDetails);
        TextView textViewContext = view.findViewById(R.id.textViewContext);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.relativeLayout2);
        ImageView imageViewContent = view.findViewById(R.id.imageViewContent);

        // Hands the SDK imageViewClose as the close control, along with clickViewList, which is
        // never filled.
        customNativeAd.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder()
                .setCloseView(closeView)
                .setCustomViewList(clickViewList).build());


        if(customNativeAd.isNativeExpress()){

            // Clears earlier content so a new media view does not sit beside an old one.
            relativeLayout2.removeAllViews();
            View mediaView = customNativeAd.getAdMediaView(relativeLayout2, relativeLayout2.getWidth()); //获取模版渲染的媒体视图
            // Unlike the renderer for ad_style_native_ad_1, this one leaves the description text
            // visible, showing whatever the layout defines.
            imageViewContent.setVisibility(View.GONE);
            // Detaching first avoids the IllegalStateException that addView throws for a view that
            // already has a parent.
            if (mediaView.getParent() != null) {
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
            relativeLayout2.addView(mediaView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
            // Undoes the GONE set by the express branch, in case this view is rendered again.
            imageViewContent.setVisibility(View.VISIBLE);
            GlideUtils.load(imageViewLogo, customNativeAd.getIconImageUrl());
            textViewContext.setText(customNativeAd.getDescriptionText());
            textViewName.setText(customNativeAd.getTitle());
            GlideUtils.load(imageViewContent, customNativeAd.getMainImageUrl());
        }

        views.add(imageViewLogo);
        views.add(textViewName);
        views.add(textViewDetails);
        views.add(relativeLayout2);
        views.add(textViewContext);
    }

    /**
     * If this is read before renderAdView has run, the copy is empty.
     */
    public List<View> getClickView() {
        List<View> views = new ArrayList<>();
        views.addAll(this.views);
        return views;
    }

}
