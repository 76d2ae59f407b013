/*
 * Builds three permission prompts from inflated layouts that share one pattern: a close icon and a
 * close area dismiss the dialog, and textViewNow starts the request. The storage prompt asks
 * XXPermissions for read and write external storage and starts scanning once both are granted. The
 * Activity location prompt asks for fine and coarse location and only closes on success. The
 * Context location prompt makes no request and hands the dialog to a CallBack instead.
 */
package com.vellerio.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellerio.app.R;
import com.vellerio.app.scan.InitScan;
import com.vellerio.app.utils.ToastUtils;

import java.util.List;

public class PermissionDialog {

    /**
     * Lets a caller that only has a Context run its own permission request. The dialog is passed
     * along so the caller decides when to dismiss it.
     */
    public interface CallBack {
        void onRequest(Dialog dialog);
    }

    public static void storage(Activity activity) {
        View root = View.inflate(activity, R.layout.dialog_permission_storage,null);
        // Touching outside the dialog also closes it, with no request made and no callback called.
        Dialog dialog = new Dialog(activity,R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);

        ImageView imageViewClose = root.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Two separate views close the dialog, the close icon and the relativeLayoutClose area.
        // Both only dismiss and request nothing.
        RelativeLayout relativeLayoutClose = root.findViewById(R.id.relativeLayoutClose);
        relativeLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView textViewNow = root.findViewById(R.id.textViewNow);
        textViewNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permissions go into one request, so onGranted's all flag is true only when
                // every requested permission was granted.
                XXPermissions.with(activity).permission("android.permission.READ_EXTERNAL_STORAGE")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant, the dialog stays open and a toast is shown so the
                        // user can tap again. Scanning starts only after the dialog has been
                        // dismissed with both permissions held.
                        if (all) {
                            dialog.dismiss();
                            InitScan.getInstance().startScans();
                        } else {
                            ToastUtils.getInstance().show("存储权限被拒绝,无法使用功能");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user chose not to be asked again. A new request
                        // cannot show the system prompt then, so the settings page is opened for
                        // the listed permissions. A plain denial does nothing and leaves the
                        // dialog open.
                        if (never) {
                            XXPermissions.startPermissionActivity(activity,permissions);
                        }
                    }
                });
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();

    }

    /**
     * Uses the same layout and close handling as the Activity overload but works from a plain
     * Context and makes no request. Tapping the button only calls onRequest, and with a null
     * callBack it does nothing.
     */
    public static void location(Context context,CallBack callBack) {
        View root = View.inflate(context, R.layout.dialog_permission_location,null);
        Dialog dialog = new Dialog(context,R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);

        ImageView imageViewClose = root.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RelativeLayout relativeLayoutClose = root.findViewById(R.id.relativeLayoutClose);
        relativeLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView textViewNow = root.findViewById(R.id.textViewNow);
        textViewNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onRequest(dialog);
                }
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
    }

    /**
     * Requests fine and coarse location together. Unlike the storage prompt, success only
     * dismisses the dialog and starts nothing else, and a partial grant keeps the dialog open with
     * a toast.
     */
    public static void location(Activity activity) {
        View root = View.inflate(activity, R.layout.dialog_permission_location,null);
        Dialog dialog = new Dialog(activity,R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);

        ImageView imageViewClose = root.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RelativeLayout relativeLayoutClose = root.findViewById(R.id.relativeLayoutClose);
        relativeLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView textViewNow = root.findViewById(R.id.textViewNow);
        textViewNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with(activity).permission("android.permission.ACCESS_FINE_LOCATION")
                        .permission("android.permission.ACCESS_COARSE_LOCATION").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            dialog.dismiss();
                        } else {
                            ToastUtils.getInstance().show("位置权限被拒绝,无法使用功能");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Permanent denial is handled the same way as in the storage request.
                        if (never) {
                            XXPermissions.startPermissionActivity(activity,permissions);
                        }
                    }
                });
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();

    }
}
