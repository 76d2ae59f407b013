/*
 * Wraps Glide image loading in static helpers. Each helper starts a request from the context held
 * by CommonData, loads a file, URL or resource into an ImageView, and shows the image_load_error
 * mipmap if loading fails. The helpers differ only in scaling and transforms: plain, fit-center,
 * center-crop followed by GlideRoundTransform, or GlideCircleTransform followed by
 * GlideRoundTransform.
 */
package com.vellerio.app.utils;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;

import java.io.File;

public class GlideUtils {

    private static final String TAG = "GlideUtils";

    /**
     * Loads a still frame from a video file. The frame option takes microseconds, so 5000000
     * selects the frame at five seconds, and the result is center-cropped.
     */
    public static void loadVideo(ImageView imageView, File url) {
        ((RequestBuilder) Glide.with(CommonData.getInstance().getContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(5000000L)
                                .centerCrop()
                )
                .load(url)
                .error(R.mipmap.image_load_error))
                .into(imageView);
    }

    public static void load(ImageView imageView, File url) {
        Glide.with(CommonData.getInstance().getContext())
                .load(url)
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

    public static void load(ImageView imageView, String url) {
        // Null or empty URLs are logged at error level and skipped before Glide is called, so no
        // error image is shown for them.
        if (imageView == null || url == null || "".equals(url)) {
            Log.e(TAG, "load ImageView : " + imageView + "url : " + url);
            return;
        }
        Glide.with(CommonData.getInstance().getContext())
                .load(url)
                .fitCenter()
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

    public static void load(ImageView imageView, int resourceId) {
        Glide.with(CommonData.getInstance().getContext())
                .load(resourceId)
                .fitCenter()
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

    /**
     * Transforms run in the listed order: the image is first cropped to fill the view, then
     * GlideRoundTransform is applied with 10. override sets the decoded size to w by h pixels
     * instead of the view's measured size.
     */
    public static void loadAd(ImageView imageView, String url, int w, int h) {
        Glide.with(CommonData.getInstance().getContext())
                .load(url)
                .transform(
                        new CenterCrop(),
                        new GlideRoundTransform(CommonData.getInstance().getContext(), 10)
                )
                .override(w, h)
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

    public static void loadRound(ImageView imageView, String url) {
        Glide.with(CommonData.getInstance().getContext())
                .load(url)
                .transform(
                        new CenterCrop(),
                        new GlideRoundTransform(CommonData.getInstance().getContext(), 10)
                )
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

    /**
     * GlideCircleTransform runs first and GlideRoundTransform second, each working on the output
     * of the one before.
     */
    public static void loadCircle(ImageView imageView, String url) {
        Glide.with(CommonData.getInstance().getContext())
                .load(url)
                .transform(
                        new GlideCircleTransform(),
                        new GlideRoundTransform(CommonData.getInstance().getContext(), 10)
                )
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

    public static void loadCircle(ImageView imageView, int resourceId) {
        Glide.with(CommonData.getInstance().getContext())
                .load(resourceId)
                .transform(
                        new GlideCircleTransform(),
                        new GlideRoundTransform(CommonData.getInstance().getContext(), 10)
                )
                .error(R.mipmap.image_load_error)
                .into(imageView);
    }

}
