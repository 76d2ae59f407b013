/*
 * Drives a Wi-Fi connect dialog for one scan result. Four pages (password entry, connecting,
 * connect failure, password error) are stacked in one RelativeLayout, and goneAll hides them all
 * before one is made visible. show() stores the WifiManager and ScanResult on the singleton,
 * builds every page, then picks the first page from the capabilities string: secured networks get
 * the password page, and open ones go straight to connecting. Connecting waits 1.5 seconds on a
 * worker thread, then, on the main thread, builds a WifiConfiguration, adds it with addNetwork and
 * enables it. All pages read the singleton's fields, so show() must run first, and each call
 * replaces the previous dialog's state.
 */
package com.vellerio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ThreadPoolUtils;

public class WifiDialog {

    private static final String TAG = "WifiDialog";
    private ScanResult scanResult;
    private WifiManager wifiManager;
    /**
     * Holds the current dialog, which each show() replaces. Callbacks that read this field act on
     * whichever dialog is current when they run.
     */
    private Dialog dialog;
    /**
     * The four page views are children of the current dialog's root. goneAll touches all four, so
     * it may only run after show() has built them.
     */
    private View passwordInputView;
    private View connectIngView;
    private View connectFailureView;
    private View passwordErrorView;
    /**
     * Created lazily by getInstance and then shared by its callers, so the page views and flags
     * above belong to whichever dialog was shown last.
     */
    private static WifiDialog instance;
    /**
     * Password visibility state, where false means masked. It lives on the singleton and is reset
     * each time the password page is built.
     */
    boolean show = false;

    public static WifiDialog getInstance() {
        if (instance == null) {
            instance = new WifiDialog();
        }
        return instance;
    }

    private View passwordInput(Context context) {
        View root = View.inflate(context, R.layout.dialog_wifi_input_password, null);
        // Without this reset, a true value left by an earlier dialog would make the first tap on
        // the new, masked field mask it again instead of revealing it.
        show = false;
        TextView textViewWifiName = root.findViewById(R.id.textViewWifiName);
        EditText editTextPassword = root.findViewById(R.id.editTextPassword);
        ImageView imageViewShowPassword = root.findViewById(R.id.imageViewShowPassword);
        TextView textViewCancel = root.findViewById(R.id.textViewCancel);
        TextView textViewConnect = root.findViewById(R.id.textViewConnect);
        textViewWifiName.setText("" + scanResult.SSID);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The button starts disabled and grey because the field starts empty, which is below the
        // 8-character minimum checked in onTextChanged.
        textViewConnect.setEnabled(false);
        textViewConnect.setTextColor(Color.parseColor("#999999"));
        textViewConnect.setBackground(context.getDrawable(R.drawable.selector_background_text_f5f9fb));
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is counted after trim, so surrounding spaces do not count: "  abc1234 "
                // trims to 7 characters and keeps the button disabled, while "abcd1234" enables
                // it. createWPA later receives the untrimmed text.
                if (charSequence.toString().trim().length() < 8) {
                    textViewConnect.setEnabled(false);
                    textViewConnect.setBackground(context.getDrawable(R.drawable.selector_background_text_f5f9fb));
                    textViewConnect.setTextColor(Color.parseColor("#999999"));
                } else {
                    textViewConnect.setEnabled(true);
                    textViewConnect.setBackground(context.getDrawable(R.drawable.selector_background_text_ff3366ff));
                    textViewConnect.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        textViewConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connecting page appears at once. The real work is delayed 1.5 s on a worker
                // thread and then posted back to the main thread, because it touches views.
                goneAll();
                connectIngView.setVisibility(View.VISIBLE);
                // Captures the dialog shown now. The later check uses this copy, not the field, so
                // a step from a dialog that has since been dismissed stops even if show() has
                // opened a newer one.
                final Dialog owner = dialog;

                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1500);
                        ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!owner.isShowing()) {
                                    return;
                                }
                                WifiConfiguration wifiConfiguration = createWPA(scanResult,
                                        editTextPassword.getText().toString());
                                // addNetwork returns -1 when the configuration is rejected, and in
                                // that case the dialog simply closes without showing the failure
                                // page.
                                int networkId = wifiManager.addNetwork(wifiConfiguration);
                                AppLogUtils.log(TAG, "networkId " + networkId);
                                if (networkId == -1) {
                                    goneAll();
                                    dialog.dismiss();
                                } else {
                                    // Passing true as the second argument disables the other
                                    // configured networks so this one is attempted. A false return
                                    // shows the failure page with its retry button.
                                    if (wifiManager.enableNetwork(networkId, true)) {
                                        wifiManager.setWifiEnabled(true);
                                        if (networkId >= 0) {
                                            // The dialog closes after a further 5000 ms. The
                                            // connection state is never read, so this timer alone
                                            // ends the connecting page.
                                            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SystemClock.sleep(5000);
                                                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            goneAll();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                    } else {
                                        goneAll();
                                        connectFailureView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                });

            }
        });

        imageViewShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read before it is flipped: when it is false, the field is switched
                // to plain text and the flag becomes true, and the next tap masks it again.
                if (show) {
                    imageViewShowPassword.setImageDrawable(context.getDrawable(R.mipmap.image_password_1));
                    editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    imageViewShowPassword.setImageDrawable(context.getDrawable(R.mipmap.image_password_0));
                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                show = !show;
            }
        });
        return root;
    }

    /**
     * Cancel closes the dialog. A pending timed connect step then does nothing, because its dialog
     * is no longer showing.
     */
    private View connectIng(Context context) {
        View root = View.inflate(context, R.layout.dialog_wifi_connect_ing, null);
        TextView textViewTextNoFindWifi = root.findViewById(R.id.textViewTextNoFindWifi);
        TextView textViewWifiName = root.findViewById(R.id.textViewWifiName);
        TextView textViewCancelConnect = root.findViewById(R.id.textViewCancelConnect);
        textViewWifiName.setText("" + scanResult.SSID);
        textViewCancelConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is the singleton's current dialog, which is the one this page belongs to
                // unless show() has been called again since.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return root;
    }

    private View connectFailure(Context context) {
        View root = View.inflate(context, R.layout.dialog_wifi_connect_failure, null);
        ImageView imageViewClose = root.findViewById(R.id.imageViewClose);
        TextView textViewReConnect = root.findViewById(R.id.textViewReConnect);
        textViewReConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry returns to the password page, which still holds the last typed text and
                // button state, because the page was hidden rather than rebuilt.
                goneAll();
                passwordInputView.setVisibility(View.VISIBLE);
            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return root;
    }

    private View passwordError(Context context) {
        View root = View.inflate(context, R.layout.dialog_wifi_password_error, null);
        ImageView imageViewClose = root.findViewById(R.id.imageViewClose);
        TextView textViewReRefresh = root.findViewById(R.id.textViewReRefresh);
        TextView textViewWifiName = root.findViewById(R.id.textViewWifiName);

        // Reads HomeFragment's static connectionInfo, not this dialog's scanResult, so the label
        // shows whatever that field holds when show() builds the page. A null value leaves the
        // label blank.
        if (HomeFragment.connectionInfo != null) {
            textViewWifiName.setText(HomeFragment.connectionInfo.getSSID());
        } else {
            textViewWifiName.setText("");
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        textViewReRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goneAll();
                passwordInputView.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }

    /**
     * Uses GONE so hidden pages take no layout space. Callers then either make one page visible or
     * dismiss the dialog.
     */
    private void goneAll() {
        passwordInputView.setVisibility(View.GONE);
        connectIngView.setVisibility(View.GONE);
        connectFailureView.setVisibility(View.GONE);
        passwordErrorView.setVisibility(View.GONE);
    }

    /**
     * show() is the entry point: it assigns dialog, scanResult and wifiManager before the page
     * builders read them, and assigns the four views before goneAll uses them.
     */
    public void show(Context context, WifiManager wifiManager, ScanResult scanResult) {
        dialog = new Dialog(context, R.style.AppDiaLogTheme);
        // Assigned before the pages are built because passwordInput and connectIng read
        // scanResult.SSID while inflating.
        this.scanResult = scanResult;
        this.wifiManager = wifiManager;

        View root = View.inflate(context, R.layout.dialog_wifi_root, null);
        RelativeLayout relativeLayoutRoot = root.findViewById(R.id.relativeLayoutRoot);

        passwordInputView = passwordInput(context);
        connectIngView = connectIng(context);
        connectFailureView = connectFailure(context);
        passwordErrorView = passwordError(context);

        // Each page gets MATCH_PARENT width and WRAP_CONTENT height. All four are added to the
        // same RelativeLayout, so they stack at the same position and visibility decides which one
        // shows.
        relativeLayoutRoot.addView(passwordInputView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayoutRoot.addView(connectIngView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayoutRoot.addView(connectFailureView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayoutRoot.addView(passwordErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Starts with every page hidden so the branch below can show only the first page.
        goneAll();

        AppLogUtils.log(TAG, "SSID :" + scanResult.SSID + " capabilities : " + scanResult.capabilities);
        if (isCapabilities(scanResult.capabilities)) {
            passwordInputView.setVisibility(View.VISIBLE);
        } else {
            connectIngView.setVisibility(View.VISIBLE);
            final Dialog owner = dialog;
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1500);
                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same guard as the password path: if the user closed the dialog
                            // during the 1.5 s wait, nothing is added to WifiManager.
                            if (!owner.isShowing()) {
                                return;
                            }
                            // On the open-network path, a successful enableNetwork closes the
                            // dialog immediately, with no extra wait and no setWifiEnabled call,
                            // unlike the password path.
                            WifiConfiguration wifiConfiguration = createNoPassword(scanResult);
                            int networkId = wifiManager.addNetwork(wifiConfiguration);
                            AppLogUtils.log(TAG, "networkId :" + networkId);
                            if (networkId == -1) {
                                goneAll();
                                dialog.dismiss();
                            } else {
                                if (wifiManager.enableNetwork(networkId, true)) {
                                    goneAll();
                                    dialog.dismiss();
                                } else {
                                    goneAll();
                                    connectFailureView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            });

        }

        dialog.setContentView(root);
        // Content is set after the first page is chosen but before show(), so the dialog opens
        // already on the right page.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Builds an open-network profile. All bitsets are cleared first, so KeyMgmt.NONE is the only
     * bit set.
     */
    public WifiConfiguration createNoPassword(ScanResult result) {
        // 配置连接
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // 清空所有的连接信息
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();

        // The SSID is wrapped in double quotes, as WifiConfiguration expects for a text name: Home
        // becomes "Home". An unquoted value would be read as hex.
        wifiConfiguration.SSID = "\"" + result.SSID + "\"";

        // 开放网络:无密钥
        {
            wifiConfiguration.wepKeys[0] = "";

            // 不使用密钥管理
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // 下标设置为0的wep被选中
            wifiConfiguration.wepTxKeyIndex = 0;
        }

        return wifiConfiguration;
    }

    /**
     * Builds a WPA/WPA2 personal profile. The passphrase is quoted like the SSID, so secret123
     * becomes "secret123". Both TKIP and CCMP are allowed with both the WPA and RSN protocols, so
     * either kind of access point matches.
     */
    public WifiConfiguration createWPA(ScanResult result, String password) {
        // 配置连接
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // 清空所有的连接信息
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();

        wifiConfiguration.SSID = "\"" + result.SSID + "\"";

        // 密码的设置
        wifiConfiguration.preSharedKey = "\"" + password + "\"";

        {
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        }

        return wifiConfiguration;
    }

    // WEP、PSK、EAP 加密的网络需要输入密码
    public static boolean isCapabilities(String scanResult) {
        // A plain substring test on the capabilities text, checking WEP, then PSK, then EAP. For
        // example, "[WPA2-PSK-CCMP][ESS]" returns true via PSK, while "[ESS]" returns false. A
        // null string throws NullPointerException.
        if (scanResult.contains("WEP")) {
            return true;
        } else if (scanResult.contains("PSK")) {
            return true;
        } else if (scanResult.contains("EAP")) {
            return true;
        }
        return false;
    }

}
