package com.vellerio.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellerio.app.network.NetPages;
import com.vellerio.app.ui.fragment.network_speed_test.NetworkSpeedTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: starts the app in Robolectric as a phone would, writes
 * a PNG of the front window to target/app-screen.png and prints the texts it shows. The system
 * property "page" (a fragment's canonical class name) is passed on as MainActivity's START_TARGET.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String page = System.getProperty("page");
        if (NetworkSpeedTestFragment.class.getCanonicalName().equals(page)
                && System.getProperty("speedlib.url") == null && System.getProperty("speedlib.pingHost") == null) {
            NetPages.speedServer(1 << 30, 64 << 10, 0);   // the speed test measures against this machine, on Wi-Fi
            NetPages.wifi("AndroidWifi", "02:00:00:00:00:00", new int[]{10, 0, 2, 15});
        }
        Activity activity = AppStart.start(page == null || page.isEmpty() ? null : page);
        AppStart.runFor(Long.getLong("wait", 1500));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (screenshot: " + png.getAbsolutePath() + ")");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
