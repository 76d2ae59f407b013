/*
 * Rounds bitmap corners for Glide with a radius fixed at construction, turned from dp into pixels
 * once. The equality check, the hash and the disk-cache key all depend on that pixel radius.
 * Transforms with the same pixel radius therefore share cached results, and each other radius gets
 * its own entry.
 */
package com.vellerio.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap. The radius is given in dp and turned into pixels with the
 * screen density.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.vellerio.app.utils.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // The radius is kept in pixels, so the same dp gives different radii on different screens;
        // at density 2.75, 4 dp becomes 11 px.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the bitmap keeps its own size and only its
        // corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as 4 big-endian bytes, so a radius of 15 adds 00 00 00 0F and
        // each radius gets its own key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
