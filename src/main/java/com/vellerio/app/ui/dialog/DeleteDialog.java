/*
 * Asks the user to confirm deleting an item whose name is shown in the dialog body, and reports
 * the choice through CallBack. Each button dismisses the dialog first and then calls delete or
 * cancel. The dialog performs no deletion itself.
 */
package com.vellerio.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.vellerio.app.R;

public class DeleteDialog {

    /**
     * Only the two buttons call these methods. Closing the dialog by touching outside it calls
     * neither.
     */
    public interface CallBack {
        void delete();

        void cancel();
    }

    public static void show(Activity activity, String name, CallBack callBack) {
        View root = View.inflate(activity, R.layout.dialog_delete, null);
        Dialog dialog = new Dialog(activity, R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);
        TextView textViewCancel = root.findViewById(R.id.textViewCancel);
        TextView textViewDelete = root.findViewById(R.id.textViewDelete);
        TextView textViewContext = root.findViewById(R.id.textViewContext);
        textViewContext.setText(name);

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // callBack may be null, in which case both buttons only close the dialog.
                if (callBack != null){
                    callBack.cancel();
                }
            }
        });
        textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callBack != null){
                    callBack.delete();
                }
            }
        });

        dialog.show();
    }

}
