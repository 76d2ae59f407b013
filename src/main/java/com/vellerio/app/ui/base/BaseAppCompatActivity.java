/*
 * Generic base activity that creates a loading dialog which cannot be cancelled, can switch the
 * window to immersive full screen, sets the content layout and finds optional loading and empty
 * overlays before handing off to subclass hooks. onCreate keeps a fixed order: initViewModel
 * first, so viewModel is ready before initView runs, then the window flags, then the layout, the
 * overlay lookup, setStatusBar and initView. With the default layout id of 0, no content is set
 * and neither setStatusBar nor initView is called. show and dismiss drive the dialog, and
 * showLoading and showEmpty leave at most one overlay visible.
 */
package com.vellerio.app.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ms.module.statusbar.utils.StatusBarUtils;
import com.ms.view.dialog.loading.LoadingDialog;
import com.vellerio.app.R;

/**
 * Activity 基类
 */
public class BaseAppCompatActivity<VM extends IViewModel> extends AppCompatActivity {

    protected VM viewModel;
    protected LoadingDialog dialog;

    private RelativeLayout relativeLayoutEmpty;
    private RelativeLayout relativeLayoutLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return their view model here; the default is null.
        viewModel = initViewModel();
        // The dialog is always created in onCreate, so the null checks in show and dismiss only
        // matter if those are called before onCreate.
        dialog = new LoadingDialog(this, "加载中...");
        dialog.setmCancelable(false);
        dialog.setmCanceledOnTouchOutside(false);
        dialog.setImageColor(Color.parseColor("#00D8FF"));
        dialog.setTextColor(Color.parseColor("#00D8FF"));
        dialog.setTextSize(10);
        dialog.setLoadingSize(100);

        // isFullScreen returns true by default, so a subclass has to override it to keep the
        // system bars.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );


            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever a reported visibility lacks the FULLSCREEN bit, the same flags are
                    // applied again so the navigation bar is hidden once more.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        );
                    }
                }
            });
        }




        int layoutId = getLayoutId();
        // A layout id of 0 means the subclass supplies no layout, so the status bar and initView
        // steps are skipped as well.
        if (layoutId != 0) {
            setContentView(layoutId);
            try {
                // findViewById returns null when the layout lacks these ids, and every overlay
                // method checks for null, so layouts may leave the overlays out.
                relativeLayoutLoading = findViewById(R.id.relativeLayoutLoading);
                relativeLayoutEmpty = findViewById(R.id.relativeLayoutEmpty);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs after setContentView, and subclasses can override setStatusBar to change
            // the default colour.
            setStatusBar();
            initView();
        }
    }

    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, Color.parseColor("#3366FF"));
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void hideAllStatus() {
        if (relativeLayoutLoading != null) {
            relativeLayoutLoading.setVisibility(View.GONE);
        }

        if (relativeLayoutEmpty != null) {
            relativeLayoutEmpty.setVisibility(View.GONE);
        }
    }

    protected void showLoading() {
        // Hiding both overlays first means showing one always replaces the other.
        hideAllStatus();
        if (relativeLayoutLoading != null) {
            relativeLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmpty() {
        hideAllStatus();
        if (relativeLayoutEmpty != null) {
            relativeLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 子类实现
     * @return R.layout id
     */
    protected int getLayoutId() {
        return 0;
    }

    // 子类会去实现ViewModel
    protected VM initViewModel() {
        return null;
    }

    protected void initView() {}

    protected boolean isFullScreen() { return true; }
}
