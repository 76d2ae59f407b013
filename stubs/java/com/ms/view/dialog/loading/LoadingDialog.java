package com.ms.view.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading dialog com.ms.view.dialog.loading.LoadingDialog: not served by any
 * registry; only the members this app calls. A dialog built in code: a spinning progress mark
 * above a text, on a dark rounded panel.
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = dp(16);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC222222"));
        background.setCornerRadius(dp(8));
        panel.setBackground(background);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar, new LinearLayout.LayoutParams(dp(48), dp(48)));

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        panel.addView(textView, textParams);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Colour of the progress mark.
     */
    public void setImageColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /**
     * Width and height of the progress mark, in dp.
     */
    public void setLoadingSize(int size) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        params.width = dp(size);
        params.height = dp(size);
        progressBar.setLayoutParams(params);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setmCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setmCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
