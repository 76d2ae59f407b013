/*
 * Shows a confirmation when leaving. One button dismisses the dialog and finishes the given
 * activity. The other dismisses it and asks MainActivity's shared instance to navigate to the
 * one-click acceleration screen, identified by the fragment's canonical class name.
 */
package com.vellerio.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;

public class ExitDialog {

    public static void show(Activity activity) {
        Dialog dialog = new Dialog(activity,R.style.AppDiaLogTheme);
        View root = View.inflate(activity, R.layout.dialog_exit,null);
        TextView textViewNow = root.findViewById(R.id.textViewNow);
        TextView textViewExit = root.findViewById(R.id.textViewExit);
        textViewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
        textViewNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // This goes through MainActivity.getInstance() rather than the activity that was
                // passed in, so that instance must exist when the button is pressed. The target
                // screen is named by a class-name string, not by a reference.
                MainActivity.getInstance().navigate(OneClickAccelerationFragment.class.getCanonicalName());
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
    }
}
