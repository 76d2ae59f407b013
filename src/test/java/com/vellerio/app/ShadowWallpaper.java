package com.vellerio.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper service, recording the bitmap set: Robolectric's own shadow of
 * WallpaperManager names a class (android.app.wallpaper.WallpaperDescription) that the SDK 35 jar
 * here lacks, so WallpaperManager cannot load with it. Registered for every run (the start command
 * too) in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
    public static Bitmap bitmap;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        ShadowWallpaper.bitmap = bitmap;
    }
}
