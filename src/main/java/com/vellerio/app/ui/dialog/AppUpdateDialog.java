/*
 * Shows a two-page update dialog. Both pages are inflated into one RelativeLayout, with the query
 * page visible and the latest page hidden. After a fixed 2.5-second pause on a worker thread, the
 * pages swap on the main thread. The close icon on either page dismisses the dialog.
 */
package com.vellerio.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellerio.app.R;
import com.vellerio.app.utils.ThreadPoolUtils;

public class AppUpdateDialog {

    public static void show(Activity activity) {
        View root = View.inflate(activity, R.layout.dialog_update_app_root,null);
        RelativeLayout relativeLayoutRoot = root.findViewById(R.id.relativeLayoutRoot);
        View query = query(activity);
        View latest = latest(activity);
        // The latest page is hidden from the start so that only the query page shows, because both
        // pages sit in the same RelativeLayout and would otherwise overlap.
        latest.setVisibility(View.GONE);
        relativeLayoutRoot.addView(query);
        relativeLayoutRoot.addView(latest);
        Dialog dialog = new Dialog(activity, R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageView imageViewClose = query.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each page inflates its own imageViewClose, so the variable is reused to wire the second
        // page's button to the same dismiss.
        imageViewClose = latest.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                // The 2500 ms sleep runs off the main thread so the UI is not blocked. The
                // visibility change is then posted back to the main thread, because views may only
                // be touched there.
                SystemClock.sleep(2500);
                ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        query.setVisibility(View.GONE);
                        latest.setVisibility(View.VISIBLE);
                    }
                });
            }
        });


    }

    /**
     * The page is inflated with a null parent, so the layout's root LayoutParams are dropped, and
     * addView then gives the page default RelativeLayout params.
     */
    private static View query(Context context) {
        return View.inflate(context,R.layout.dialog_update_app_query,null);
    }

    private static View latest(Context context) {
        return View.inflate(context,R.layout.dialog_update_app_latest,null);
    }
}
