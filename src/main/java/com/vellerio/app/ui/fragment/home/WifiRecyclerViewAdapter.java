/*
 * Shows the current Wi-Fi scan results in a RecyclerView, or a status row when Wi-Fi is off, a
 * location-related permission is missing or the scan found nothing. getItemViewType picks each
 * row's kind from the wifiEnable flag, the SDK level and runtime permission checks.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills scan rows and wires
 * the click handlers. The owner pushes new state through setWifiInfo and setWifiEnable, and each
 * of them rebinds the whole list. Clicks hand their work to WifiDialog, WifiManager,
 * PermissionDialog and XXPermissions and never change this adapter's fields.
 */
package com.vellerio.app.ui.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.dialog.PermissionDialog;
import com.vellerio.app.ui.dialog.WifiDialog;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ToastUtils;

import java.util.List;

/**
 * The raw RecyclerView.Adapter type lets one adapter return several unrelated ViewHolder
 * subclasses, which onBindViewHolder then tells apart with instanceof checks.
 */
public class WifiRecyclerViewAdapter extends RecyclerView.Adapter {
    private static final String TAG = "WifiRecyclerViewAdapter";
    /**
     * Used to inflate rows and load drawables, and passed as the host to WifiDialog,
     * PermissionDialog and XXPermissions.
     */
    private Context context;
    /**
     * The reference passed to the constructor is stored, not copied, so getItemCount and
     * onBindViewHolder read the owner's list directly and the owner must notify after changing it.
     */
    private List<ScanResult> datas;
    /**
     * Connection info used to find the connected row by BSSID; null means no row is marked
     * connected and every tap opens WifiDialog.
     */
    private WifiInfo wifiInfo;
    /**
     * When false, every row becomes the enable-Wi-Fi prompt regardless of permissions or scan
     * data; the initial false is always replaced by the constructor argument.
     */
    private boolean wifiEnable = false;
    /**
     * May be null, in which case the enable button does nothing; it is handed to WifiDialog
     * unchanged.
     */
    private WifiManager wifiManager;
    /**
     * These codes are the view types returned by getItemViewType and matched in
     * onCreateViewHolder; only their being distinct matters.
     */
    private final static int OK = 10;// 正常的wifi列表
    private final static int NO_ENABLE_WIFI = 20;// 未开启 wifi
    private final static int NO_WIFI = 30;// 无wifi
    private final static int NO_ACCESS_FINE_LOCATION = 40;// 无权限 ACCESS_FINE_LOCATION
    private final static int NO_ACCESS_COARSE_LOCATION = 50;// 无权限 ACCESS_COARSE_LOCATION
    private final static int NO_CHANGE_WIFI_STATE = 60;// 无权限 CHANGE_WIFI_STATE

    /**
     * Taken from the constructor's context and used for every permission check, while the package
     * name being checked comes from CommonData's context.
     */
    PackageManager packageManager;

    /**
     * getPackageManager is called right away, so a null context fails here with a
     * NullPointerException.
     */
    public WifiRecyclerViewAdapter(Context context, List<ScanResult> list, WifiInfo wifiInfo, boolean wifiEnable, WifiManager wifiManager) {
        this.context = context;
        this.datas = list;
        this.wifiInfo = wifiInfo;
        this.wifiEnable = wifiEnable;
        this.wifiManager = wifiManager;
        packageManager = context.getPackageManager();
    }

    /**
     * Every row is rebound because the connected label and icon of each scan row depend on this
     * value.
     */
    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
        notifyDataSetChanged();
    }

    /**
     * An empty list still reports one row so the status view has somewhere to appear: 0 results
     * give 1 row, 5 results give 5 rows.
     */
    @Override
    public int getItemCount() {
        if (datas.size() == 0) {
            return 1;
        } else {
            return datas.size();
        }
    }

    /**
     * Rebinds every row because getItemViewType tests this flag before anything else, for each
     * position.
     */
    public void setWifiEnable(boolean wifiEnable) {
        this.wifiEnable = wifiEnable;
        notifyDataSetChanged();
    }

    /**
     * No check depends on position, so all rows get the same type, chosen in priority order: Wi-Fi
     * disabled, then missing permission, then empty list, then a normal scan row.
     */
    @Override
    public int getItemViewType(int position) {
        if (!wifiEnable) {
            return NO_ENABLE_WIFI;
        }
        // On API 26 and 27 the permission row appears only when fine location, coarse location and
        // change-Wi-Fi-state are all denied; any one of them granted lets the list through.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            boolean fine = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean coarse = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean change = packageManager.checkPermission(Manifest.permission.CHANGE_WIFI_STATE, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!fine && !coarse && !change) {
                return NO_ACCESS_FINE_LOCATION;
            }
        } else if (Build.VERSION.SDK_INT == 28) {
            // On API 28 all three are required, and the first missing one in the order fine,
            // coarse, change picks the type, although all three types share one layout.
            boolean fine = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean coarse = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean change = packageManager.checkPermission(Manifest.permission.CHANGE_WIFI_STATE, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!fine) {
                return NO_ACCESS_FINE_LOCATION;
            } else if (!coarse) {
                return NO_ACCESS_COARSE_LOCATION;
            } else if (!change) {
                return NO_CHANGE_WIFI_STATE;
            }
        } else if (Build.VERSION.SDK_INT > 28) {
            // Above API 28 only fine location is checked; below API 26 no permission is checked at
            // all.
            if (packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return NO_ACCESS_FINE_LOCATION;
            }
        }
        // Reached only with Wi-Fi on and permissions satisfied, so an empty scan shows the
        // no-networks row rather than a permission prompt.
        if (datas.size() == 0) {
            return NO_WIFI;
        }
        return OK;
    }

    /**
     * The three permission codes share adapter_item_wifi_no_location and ViewHolderException, so
     * the click handler works out again which permission is missing instead of reading the view
     * type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == OK) {
            return new ViewHolderOK(LayoutInflater.from(context).inflate(R.layout.adapter_item_wifi_ok, parent, false));
        } else if (viewType == NO_ACCESS_FINE_LOCATION) {
            return new ViewHolderException(LayoutInflater.from(context).inflate(R.layout.adapter_item_wifi_no_location, parent, false));
        } else if (viewType == NO_ACCESS_COARSE_LOCATION) {
            return new ViewHolderException(LayoutInflater.from(context).inflate(R.layout.adapter_item_wifi_no_location, parent, false));
        } else if (viewType == NO_CHANGE_WIFI_STATE) {
            return new ViewHolderException(LayoutInflater.from(context).inflate(R.layout.adapter_item_wifi_no_location, parent, false));
        } else if (viewType == NO_WIFI) {
            return new ViewHolderNoWifi(LayoutInflater.from(context).inflate(R.layout.adapter_item_no_wifi, parent, false));
        } else if (viewType == NO_ENABLE_WIFI) {
            return new ViewHolderNoEnableWifi(LayoutInflater.from(context).inflate(R.layout.adapter_item_no_enable_wifi, parent, false));
        }
        // getItemViewType only produces the six codes handled above, so this adapter's own types
        // never lead to this return.
        return null;
    }


    /**
     * Dispatches on the holder's class; each branch fully resets what it sets, because holders are
     * recycled between positions.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOK) {
            // The OK type needs a non-empty list, and getItemCount then equals datas.size(), so
            // position indexes the list directly as long as the owner notifies after every change
            // to it.
            ScanResult scanResult = datas.get(position);
            ViewHolderOK viewHolderOK = (ViewHolderOK) holder;
            viewHolderOK.textViewName.setText(scanResult.SSID);
            // calculateSignalLevel with 4 buckets yields a level from 0 to 3; the log records the
            // SSID, that level and whether the network is secured.
            Log.e(TAG, "onBindViewHolder: " + scanResult.SSID + "  " + WifiManager.calculateSignalLevel(scanResult.level, 4) + "  是否有密码 " + isCapabilities(scanResult.capabilities));


            // The connected label is hidden or shown in every branch so a recycled holder that
            // once showed it does not keep it on another network's row.
            if (wifiInfo != null) {
                // Matching is by BSSID, so another access point broadcasting the same SSID is not
                // marked connected.
                if (scanResult.BSSID.equals(wifiInfo.getBSSID())) {
                    viewHolderOK.textViewWifiConnectionStatus.setVisibility(View.VISIBLE);
                    // The connected row gets its icon here, and the signal-icon chain below leaves
                    // it alone.
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_password));
                } else {
                    viewHolderOK.textViewWifiConnectionStatus.setVisibility(View.GONE);
                }
            } else {
                viewHolderOK.textViewWifiConnectionStatus.setVisibility(View.GONE);
            }
            // The drawable suffix is the level plus one: level 3 picks the _4 drawable, 2 the _3,
            // 1 the _2, and anything else the _1.
            int signalLevel = WifiManager.calculateSignalLevel(scanResult.level, 4);

            AppLogUtils.log(TAG, scanResult.SSID + " level " + scanResult.level + " i " + signalLevel);
            // The same BSSID test as above keeps the connected icon from being overwritten by a
            // signal icon.
            if (wifiInfo != null && scanResult.BSSID.equals(wifiInfo.getBSSID())) {
                // The connected row keeps the icon set above.
            } else if (isCapabilities(scanResult.capabilities)) {
                // Secured networks, those whose capabilities name WEP, PSK or EAP, use the lock
                // icon set.
                if (signalLevel == 3) {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_password_lock_4));
                } else if (signalLevel == 2) {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_password_lock_3));
                } else if (signalLevel == 1) {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_password_lock_2));
                } else {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_password_lock_1));
                }
            } else {
                // Open networks use the no-encryption icon set with the same level-to-suffix
                // mapping.
                if (signalLevel == 3) {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_no_encryption_4));
                } else if (signalLevel == 2) {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_no_encryption_3));
                } else if (signalLevel == 1) {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_no_encryption_2));
                } else {
                    viewHolderOK.imageViewWifiIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.image_wifi_no_encryption_1));
                }
            }
            // Each bind attaches a new listener, replacing the one left from the holder's previous
            // row, and it captures this row's scanResult.
            viewHolderOK.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tap happens, not at bind time: tapping the
                    // connected network only shows a toast, while any other network, or any
                    // network when wifiInfo is null, opens WifiDialog with the manager and scan
                    // result.
                    if (wifiInfo != null) {
                        if (scanResult.BSSID.equals(wifiInfo.getBSSID())) {
                            ToastUtils.getInstance().show("已经连接到此WiFi");
                        } else {
                            WifiDialog.getInstance().show(context, wifiManager, scanResult);
                        }
                    } else {
                        WifiDialog.getInstance().show(context, wifiManager, scanResult);
                    }
                }
            });
        } else if (holder instanceof ViewHolderNoEnableWifi) {
            // The button only asks WifiManager to turn Wi-Fi on; the row itself changes only when
            // the owner later calls setWifiEnable(true).
            ViewHolderNoEnableWifi viewHolderNoEnableWifi = (ViewHolderNoEnableWifi) holder;
            viewHolderNoEnableWifi.textViewEnableWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wifiManager != null) {
                        wifiManager.setWifiEnabled(true);
                    }
                }
            });
        } else if (holder instanceof ViewHolderException) {
            // The handler repeats getItemViewType's SDK and permission checks at tap time, so a
            // prompt appears only while the condition still holds; below API 26 a tap does
            // nothing.
            ViewHolderException viewHolderException = (ViewHolderException) holder;
            viewHolderException.textViewEnablePermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                        boolean fine = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        boolean coarse = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        boolean change = packageManager.checkPermission(Manifest.permission.CHANGE_WIFI_STATE, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        // On API 26 and 27 the prompt opens only when all three are denied,
                        // matching getItemViewType, and all three are requested together.
                        if (!fine && !coarse && !change) {
                            PermissionDialog.location(context, new PermissionDialog.CallBack() {
                                @Override
                                public void onRequest(Dialog dialog) {
                                    // The system request runs only after the user agrees in
                                    // PermissionDialog, whose dialog is passed in so it can be
                                    // closed on success.
                                    XXPermissions.with(context)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .permission(Manifest.permission.CHANGE_WIFI_STATE)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // A full grant closes the prompt dialog and a
                                                    // partial grant leaves it open with a toast; this
                                                    // adapter does not rebind after a grant, so the
                                                    // permission row stays until the owner triggers a
                                                    // refresh.
                                                    if (all) {
                                                        dialog.dismiss();
                                                    } else {
                                                        ToastUtils.getInstance().show("位置权限被拒绝,无法使用功能");
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // A denial that is not permanent does nothing here,
                                                    // which leaves the prompt dialog up for another try.
                                                    if (never) {
                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                        XXPermissions.startPermissionActivity(context, permissions);
                                                    }
                                                }
                                            });
                                }
                            });
                        }

                    } else if (Build.VERSION.SDK_INT == 28) {
                        boolean fine = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        boolean coarse = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        boolean change = packageManager.checkPermission(Manifest.permission.CHANGE_WIFI_STATE, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        // On API 28 any single missing permission opens the same prompt, and every
                        // branch requests all three, including any already granted.
                        if (!fine) {
                            PermissionDialog.location(context, new PermissionDialog.CallBack() {
                                @Override
                                public void onRequest(Dialog dialog) {
                                    XXPermissions.with(context)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .permission(Manifest.permission.CHANGE_WIFI_STATE)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // Same outcome handling as the API 26 and 27 path:
                                                    // close on a full grant, toast on a partial one.
                                                    if (all) {
                                                        dialog.dismiss();
                                                    } else {
                                                        ToastUtils.getInstance().show("位置权限被拒绝,无法使用功能");
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    if (never) {
                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                        XXPermissions.startPermissionActivity(context, permissions);
                                                    }
                                                }
                                            });
                                }
                            });
                        } else if (!coarse) {
                            // Reached only with fine location granted; the prompt and the request
                            // are the same as in the fine branch.
                            PermissionDialog.location(context, new PermissionDialog.CallBack() {
                                @Override
                                public void onRequest(Dialog dialog) {
                                    XXPermissions.with(context)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .permission(Manifest.permission.CHANGE_WIFI_STATE)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // A full grant closes the dialog; a partial grant
                                                    // leaves it open with the same toast.
                                                    if (all) {
                                                        dialog.dismiss();
                                                    } else {
                                                        ToastUtils.getInstance().show("位置权限被拒绝,无法使用功能");
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    if (never) {
                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                        XXPermissions.startPermissionActivity(context, permissions);
                                                    }
                                                }
                                            });
                                }
                            });
                        } else if (!change) {
                            // Reached only with fine and coarse granted, yet the request still
                            // lists all three permissions.
                            PermissionDialog.location(context, new PermissionDialog.CallBack() {
                                @Override
                                public void onRequest(Dialog dialog) {
                                    XXPermissions.with(context)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .permission(Manifest.permission.CHANGE_WIFI_STATE)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // Same close-or-toast handling as the two branches
                                                    // above.
                                                    if (all) {
                                                        dialog.dismiss();
                                                    } else {
                                                        ToastUtils.getInstance().show("位置权限被拒绝,无法使用功能");
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    if (never) {
                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                        XXPermissions.startPermissionActivity(context, permissions);
                                                    }
                                                }
                                            });
                                }
                            });
                        }

                    } else if (Build.VERSION.SDK_INT > 28) {
                        boolean fine = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        // Above API 28 only fine location is prompted for and requested, which
                        // matches the single check in getItemViewType.
                        if (!fine) {
                            PermissionDialog.location(context, new PermissionDialog.CallBack() {
                                @Override
                                public void onRequest(Dialog dialog) {
                                    XXPermissions.with(context)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // With one permission requested, all is true exactly
                                                    // when fine location was granted, which closes the
                                                    // prompt.
                                                    if (all) {
                                                        dialog.dismiss();
                                                    } else {
                                                        ToastUtils.getInstance().show("位置权限被拒绝,无法使用功能");
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    // As on the older SDK paths, only a permanent denial
                                                    // leads anywhere; a one-time denial leaves the
                                                    // dialog open.
                                                    if (never) {
                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                        XXPermissions.startPermissionActivity(context, permissions);
                                                    }
                                                }
                                            });
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the name, connected label and signal icon that onBindViewHolder sets for each scan
     * row.
     */
    public static class ViewHolderOK extends RecyclerView.ViewHolder {
        private TextView textViewName;
        private TextView textViewWifiConnectionStatus;
        private ImageView imageViewWifiIcon;
        private ImageView imageViewEnter;

        public ViewHolderOK(View itemView) {
            super(itemView);
            imageViewWifiIcon = itemView.findViewById(R.id.imageViewWifiIcon);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewWifiConnectionStatus = itemView.findViewById(R.id.textViewWifiConnectionStatus);
            imageViewEnter = itemView.findViewById(R.id.imageViewEnter);
        }
    }

    /**
     * Holds the button whose click asks WifiManager to enable Wi-Fi.
     */
    public static class ViewHolderNoEnableWifi extends RecyclerView.ViewHolder {
        private TextView textViewEnableWifi;

        public ViewHolderNoEnableWifi(View itemView) {
            super(itemView);
            textViewEnableWifi = itemView.findViewById(R.id.textViewEnableWifi);
        }
    }

    /**
     * Serves all three permission view types; only textViewEnablePermission gets a listener in
     * this adapter.
     */
    public static class ViewHolderException extends RecyclerView.ViewHolder {
        private TextView textViewHint, textViewEnablePermission;

        public ViewHolderException(View itemView) {
            super(itemView);
            textViewEnablePermission = itemView.findViewById(R.id.textViewEnablePermission);
            textViewHint = itemView.findViewById(R.id.textViewHint);
        }
    }

    /**
     * Backs the no-networks layout; nothing is bound to it and it has no click handling.
     */
    static class ViewHolderNoWifi extends RecyclerView.ViewHolder {

        public ViewHolderNoWifi(View itemView) {
            super(itemView);
        }
    }

    /**
     * A plain substring test: "[WPA2-PSK-CCMP][ESS]" contains PSK and gives true, while "[ESS]"
     * gives false. The match is case-sensitive, and a null string throws NullPointerException.
     */
    public static boolean isCapabilities(String str) {
        return str.contains("WEP") || str.contains("PSK") || str.contains("EAP");
    }
}
