/*
 * Home screen fragment that shows the current WiFi connection, a list of nearby access points and
 * a grid of feature shortcuts. initView finds the views, registers broadcast receivers for scan
 * results, WiFi on/off changes and connection changes, builds the list adapter and subscribes to
 * the view model's scan and menu LiveData. Each scan delivery is copied into scanResultsSource,
 * sorted strongest-first, stripped of unnamed entries and filtered into datas for either the
 * open-network tab or the secured-network tab chosen by wifiSelect. refreshHeaderStatus and the
 * receivers rewrite the header from WifiManager state, and onClick routes shortcut taps through
 * tracking and a connectivity check before navigating.
 */
package com.vellerio.app.ui.fragment.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.sdk.track.AppTrack;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.NetworkUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.app.utils.ToastUtils;
import com.vellerio.app.utils.UIUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so a single onClick handles every clickable view wired
 * in initView by comparing view ids.
 */
public class HomeFragment extends BaseFragment<HomeFragmentViewModel> implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    /**
     * Text sizes for the two list tabs: the selected tab gets FONT_MAX_SIZE and the other
     * FONT_MIN_SIZE, each passed through UIUtils.dip2px before setTextSize.
     */
    private static final int FONT_MAX_SIZE = 7;
    private static final int FONT_MIN_SIZE = 5;
    /**
     * Set in onAttach and cleared when that fragment detaches, so it holds the last attached
     * fragment; getInstance returns null while none is attached.
     */
    private static HomeFragment instance;
    private RecyclerView recyclerView;
    private ImageView imageViewRefresh;
    private ObjectAnimator objectAnimatorRefresh;
    private TextView textViewRefresh;
    private TextView textViewFreeWifi;
    private TextView textViewWifiList;
    private WifiRecyclerViewAdapter adapter;
    private WifiManager wifiManager;
    private TextView textViewWifiConnectionStatus;
    private TextView textViewConnectionName;
    private ImageView imageViewWifiLogo;
    private TextView textViewConnectionSwitch;
    private TextView textViewSignalValue;
    private ImageView imageViewNetworkSpeedTest;
    private ImageView imageViewSafetyInspection;
    private ImageView imageViewAntiRubbingNet;
    private TextView textViewSpeedUpNow;
    private RelativeLayout relativeLayoutPhoneAcceleration;
    private RelativeLayout relativeLayoutMobilePhoneKilling;
    private RecyclerView recyclerViewMenu;
    private RelativeLayout relativeLayoutSignal;
    private RelativeLayout relativeLayoutNetworkSpeedTest;
    private RelativeLayout relativeLayoutSafetyInspection;
    private RelativeLayout relativeLayoutAntiRubbingNet;
    /**
     * Decides which tab each scan delivery rebuilds, refreshFreeWifi or refreshWifiList; it starts
     * on WIFI_LIST, matching the styling set by initMenuText.
     */
    private WIFI_SELECT wifiSelect = WIFI_SELECT.WIFI_LIST;
    /**
     * Results of the latest scan delivery, sorted by descending level with empty or null SSIDs
     * removed; the header treats its first entry as the strongest nearby network.
     */
    private List<ScanResult> scanResultsSource = new ArrayList<>();
    /**
     * Rows the WiFi adapter displays; it is passed to the adapter's constructor and is cleared and
     * refilled in place by both refresh methods and by the WiFi-disabled branch, never replaced.
     */
    private List<ScanResult> datas = new ArrayList<>();
    /**
     * Whether the WiFi radio is on, set by refreshHeaderStatus and the on/off receiver; its value
     * when initView builds the adapter is the one the constructor receives.
     */
    private boolean wifiEnable;
    /**
     * Follows the radio's on/off transitions. When enabled, it waits three seconds on a pool
     * thread and then posts the WifiManager to the view model, using postValue because that runs
     * off the main thread; when disabled, it empties both scan lists so no stale rows remain.
     */
    private BroadcastReceiver wifiEnableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it falls
                // into the case that changes nothing but the closing notify.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                AppLogUtils.log(TAG, "wifiEnableReceiver WIFI STATE : " + wifiState);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLING:
                        textViewConnectionName.setText("网络: WiFi开启中");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        AppLogUtils.log(TAG, "WIFI 开启");
                        wifiEnable = true;
                        adapter.setWifiEnable(true);
                        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(3000);
                                viewModel.mutableLiveDataScanResult.postValue(wifiManager);
                            }
                        });
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        AppLogUtils.log(TAG, "WIFI 关闭");
                        textViewConnectionName.setText("网络: 未开启WiFi功能");
                        textViewSignalValue.setText("0%");
                        wifiEnable = false;
                        scanResultsSource.clear();
                        datas.clear();
                        adapter.setWifiEnable(false);
                        adapter.notifyDataSetChanged();
                        break;
                }
                // Every state ends with a list refresh, including the states whose case changed
                // nothing else.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Returns the live list, not a copy, so callers see and can change the very entries the tabs
     * are built from.
     */
    public List<ScanResult> getScanResultsSource() {
        return scanResultsSource;
    }

    /**
     * Static, so it is shared across instances: refreshHeaderStatus and the connection receiver
     * write it, and it is handed to the adapter when the adapter is built, so a new fragment
     * starts with whatever an earlier one stored.
     */
    public static WifiInfo connectionInfo;
    /**
     * Labels of the four feature shortcuts, recoloured together with their icons by the connection
     * receiver on connect and disconnect.
     */
    private TextView textViewSignalName, textViewNetworkSpeedTest, textViewSafetyInspection, textViewAntiRubbingNet;
    private MenuRecyclerViewAdapter menuRecyclerViewAdapter;
    /**
     * Menu items shown in the grid, emptied and refilled from each liveDataMenus value.
     */
    private List<MenuRecyclerViewAdapter.Item> menuDatas = new ArrayList<>();

    /**
     * Returns null before any attach and after the last attached fragment detaches, so callers
     * must check it.
     */
    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears only if the reference still points here, so an older fragment detaching does not
        // clear a newer one that attached in the meantime.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected HomeFragmentViewModel initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // hosting activity.
        return new ViewModelProvider(this).get(HomeFragmentViewModel.class);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        imageViewRefresh = findViewById(R.id.imageViewRefresh);
        textViewRefresh = findViewById(R.id.textViewRefresh);
        textViewFreeWifi = findViewById(R.id.textViewFreeWifi);
        textViewWifiList = findViewById(R.id.textViewWifiList);
        textViewWifiConnectionStatus = findViewById(R.id.textViewWifiConnectionStatus);
        textViewConnectionName = findViewById(R.id.textViewConnectionName);
        textViewConnectionSwitch = findViewById(R.id.textViewConnectionSwitch);
        imageViewWifiLogo = findViewById(R.id.imageViewWifiLogo);
        textViewSignalValue = findViewById(R.id.textViewSignalValue);
        imageViewNetworkSpeedTest = findViewById(R.id.imageViewNetworkSpeedTest);
        imageViewSafetyInspection = findViewById(R.id.imageViewSafetyInspection);
        imageViewAntiRubbingNet = findViewById(R.id.imageViewAntiRubbingNet);
        textViewSpeedUpNow = findViewById(R.id.textViewSpeedUpNow);
        relativeLayoutPhoneAcceleration = findViewById(R.id.relativeLayoutPhoneAcceleration);
        relativeLayoutMobilePhoneKilling = findViewById(R.id.relativeLayoutMobilePhoneKilling);
        recyclerViewMenu = findViewById(R.id.recyclerViewMenu);
        relativeLayoutSignal = findViewById(R.id.relativeLayoutSignal);
        relativeLayoutNetworkSpeedTest = findViewById(R.id.relativeLayoutNetworkSpeedTest);
        relativeLayoutSafetyInspection = findViewById(R.id.relativeLayoutSafetyInspection);
        relativeLayoutAntiRubbingNet = findViewById(R.id.relativeLayoutAntiRubbingNet);

        textViewSignalName = findViewById(R.id.textViewSignalName);
        textViewNetworkSpeedTest = findViewById(R.id.textViewNetworkSpeedTest);
        textViewSafetyInspection = findViewById(R.id.textViewSafetyInspection);
        textViewAntiRubbingNet = findViewById(R.id.textViewAntiRubbingNet);

        // Every view wired here is dispatched by id in onClick; a new clickable view needs both a
        // listener here and a branch there.
        imageViewRefresh.setOnClickListener(this);
        textViewRefresh.setOnClickListener(this);
        textViewFreeWifi.setOnClickListener(this);
        textViewWifiList.setOnClickListener(this);
        textViewConnectionSwitch.setOnClickListener(this);
        imageViewNetworkSpeedTest.setOnClickListener(this);
        imageViewSafetyInspection.setOnClickListener(this);
        imageViewAntiRubbingNet.setOnClickListener(this);
        textViewSpeedUpNow.setOnClickListener(this);
        relativeLayoutPhoneAcceleration.setOnClickListener(this);
        relativeLayoutMobilePhoneKilling.setOnClickListener(this);

        relativeLayoutSignal.setOnClickListener(this);
        relativeLayoutNetworkSpeedTest.setOnClickListener(this);
        relativeLayoutSafetyInspection.setOnClickListener(this);
        relativeLayoutAntiRubbingNet.setOnClickListener(this);

        // Spins the refresh icon once on entry and styles the tabs to match the default WIFI_LIST
        // selection.
        initRefresgAnim();
        initMenuText();
        initMenu();
        //获取wifi管理服务
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //监听wifi扫描结果
        IntentFilter intentScan = new IntentFilter();
        intentScan.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // All three receivers are registered on the fragment's context and unregistered only in
        // onDestroy, so they keep firing while the fragment is stopped but not yet destroyed.
        getContext().registerReceiver(wifiScanReceiver, intentScan);
        //监听wifi开关状态
        IntentFilter intentWifiEnable = new IntentFilter();
        intentWifiEnable.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getContext().registerReceiver(wifiEnableReceiver, intentWifiEnable);
        //监听wifi连接情况
        IntentFilter intentWifiConnect = new IntentFilter();
        intentWifiConnect.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getContext().registerReceiver(wifiConnectReceiver, intentWifiConnect);

        // The adapter must exist before refreshHeaderStatus runs, because that method's WiFi-off
        // branch calls adapter.setWifiEnable.
        adapter = new WifiRecyclerViewAdapter(getContext(), datas, connectionInfo, wifiEnable, wifiManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // scanResultsSource is still empty at this point, so an unconnected header shows the
        // no-WiFi-found text until a later refresh runs with scan data.
        refreshHeaderStatus();
        // Replaces scanResultsSource, sorts it, drops unnamed networks and rebuilds datas for the
        // current tab; the header is not refreshed here.
        viewModel.liveDataScanResult.observe(getViewLifecycleOwner(), new Observer<Resource<List<ScanResult>>>() {
            @Override
            public void onChanged(Resource<List<ScanResult>> listResource) {
                AppLogUtils.log(TAG, "onChanged" + listResource.getData().size());
                scanResultsSource.clear();
                scanResultsSource.addAll(listResource.getData());
                // Orders by descending level, strongest first: levels -40, -70 and -55 become -40,
                // -55, -70. Equal levels compare as 0, and Collections.sort is stable, so they
                // keep their incoming order.
                Collections.sort(scanResultsSource, new Comparator<ScanResult>() {
                    @Override
                    public int compare(ScanResult o1, ScanResult o2) {
                        if (o1.level > o2.level) {
                            return -1;
                        } else if (o1.level == o2.level) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Filtering after sorting keeps the strongest-first order; only unnamed entries
                // are dropped.
                removeNullWifiName(scanResultsSource);
                if (wifiSelect == WIFI_SELECT.WIFI_FREE) {
                    refreshFreeWifi();
                } else {
                    refreshWifiList();
                }
            }
        });

        // Applies the same steps as the observer above to values from liveDataScanResultRefresh.
        viewModel.liveDataScanResultRefresh.observe(getViewLifecycleOwner(), new Observer<Resource<List<ScanResult>>>() {
            @Override
            public void onChanged(Resource<List<ScanResult>> listResource) {
                scanResultsSource.clear();
                scanResultsSource.addAll(listResource.getData());
                Collections.sort(scanResultsSource, new Comparator<ScanResult>() {
                    @Override
                    public int compare(ScanResult o1, ScanResult o2) {
                        if (o1.level > o2.level) {
                            return -1;
                        } else if (o1.level == o2.level) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                removeNullWifiName(scanResultsSource);
                if (wifiSelect == WIFI_SELECT.WIFI_FREE) {
                    refreshFreeWifi();
                } else {
                    refreshWifiList();
                }
            }
        });
        // With fine location granted, this only logs the SSID of each saved configuration; a null
        // list returns early, which skips nothing because this is the last step of initView.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks == null) {
                return;
            }
            Iterator<WifiConfiguration> iterator = configuredNetworks.iterator();
            while (iterator.hasNext()) {
                WifiConfiguration next = iterator.next();
                Log.e(TAG, "configuredNetworks ssid : " + next.SSID);
            }
        }


    }

    /**
     * Removes entries whose SSID is empty or null, in place. Stepping i back after a removal keeps
     * the element that slides into slot i from being skipped: for SSIDs A, "", "", B the index
     * stays at 1 for both blanks, and the list ends as A, B.
     */
    private void removeNullWifiName(List<ScanResult> scanResults) {
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult scanResult = scanResults.get(i);
            // equals is called on the literal, so a null SSID does not throw before the null test
            // runs.
            if ("".equals(scanResult.SSID) || scanResult.SSID == null) {
                scanResults.remove(scanResult);
                // the next element has moved into position i
                i--;
                AppLogUtils.log(TAG, "删除无名称WIFI : " + scanResult.BSSID);
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Records this fragment as the current page each time its view state is restored.
        CommonData.setCurrentPage(PAGE.HomeFragment);
    }

    private void initMenuText() {
        // Initial tab styling: the list tab is large and blue, the free tab small and grey;
        // onClick swaps these when the tab changes.
        textViewFreeWifi.setTextSize(UIUtils.dip2px(getContext(), FONT_MIN_SIZE));
        textViewWifiList.setTextSize(UIUtils.dip2px(getContext(), FONT_MAX_SIZE));
        textViewFreeWifi.setTextColor(Color.parseColor("#999999"));
        textViewWifiList.setTextColor(Color.parseColor("#007EFF"));
    }

    private void initMenu() {
        // Three-column grid; menuDatas is cleared and refilled on each liveDataMenus value before
        // the adapter is notified.
        menuRecyclerViewAdapter = new MenuRecyclerViewAdapter(getContext(), menuDatas);
        recyclerViewMenu.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewMenu.setAdapter(menuRecyclerViewAdapter);
        viewModel.liveDataMenus.observe(getViewLifecycleOwner(), new Observer<Resource<List<MenuRecyclerViewAdapter.Item>>>() {
            @Override
            public void onChanged(Resource<List<MenuRecyclerViewAdapter.Item>> listResource) {
                menuDatas.clear();
                menuDatas.addAll(listResource.getData());
                menuRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        // Posted only after the observer above is attached on the view lifecycle; onStop later
        // removes that observer.
        viewModel.mutableLiveDataMenus.postValue(null);
    }

    /**
     * Cached on first use by refreshHeaderStatus.
     */
    PackageManager packageManager;

    /**
     * 获取连接状态等，适配Android10开启定位权限，检查权限
     */
    private void refreshHeaderStatus() {

        if (packageManager == null) {
            packageManager = getContext().getApplicationContext().getPackageManager();
        }
        // Reads the radio state straight from WifiManager instead of the wifiEnable field, and
        // then refreshes the field from it.
        int wifiEnable = wifiManager.getWifiState();
        if (WifiManager.WIFI_STATE_ENABLED == wifiEnable) {
            this.wifiEnable = true;
            connectionInfo = wifiManager.getConnectionInfo();
            // Counts as connected only when the supplicant state is COMPLETED; any other state, or
            // null info, takes the unconnected branch.
            if (connectionInfo != null && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                textViewWifiConnectionStatus.setText("已连接");
                textViewConnectionName.setText("网络: " + connectionInfo.getSSID());
                textViewConnectionSwitch.setText("断开连接");
                // With 101 levels, calculateSignalLevel returns a value from 0 to 100, so it is
                // shown directly as a percentage.
                textViewSignalValue.setText(WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 101) + "%");
            } else {
                textViewWifiConnectionStatus.setText("未连接");
                textViewConnectionSwitch.setText("连接");
                if (scanResultsSource.size() > 0) {
                    // scanResultsSource is sorted strongest-first, so index 0 is the strongest
                    // named network from the last delivery.
                    textViewConnectionName.setText("网络: 可连接" + scanResultsSource.get(0).SSID);
                } else {
                    textViewConnectionName.setText("网络: 未发现可用WiFi");
                }
                textViewSignalValue.setText("0%");
            }

            // The permission checks run after the connection texts and can overwrite the network
            // line. On API 26 and 27 the warning shows only when all three permissions are
            // missing; on API 28 any one missing triggers it; above 28 only fine location is
            // checked; below 26 nothing is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                boolean fineLocation = (packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED);
                boolean coarseLocation = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                boolean wifiState = packageManager.checkPermission(Manifest.permission.CHANGE_WIFI_STATE, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT == 28) {
                    if (fineLocation == false || coarseLocation == false || wifiState == false) {
                        textViewConnectionName.setText("网络: 未开启定位权限");
                    }
                } else {
                    if (!fineLocation && !coarseLocation && !wifiState) {
                        textViewConnectionName.setText("网络: 未开启定位权限");
                    }
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                //检查定位权限 Manifest.permission.ACCESS_FINE_LOCATION
                boolean flag = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, CommonData.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (!flag) {
                    textViewConnectionName.setText("网络: 未开启定位权限");
                }
            }
        } else {
            // With the radio off, the header is reset, the adapter is told WiFi is disabled and
            // the permission checks are skipped.
            this.wifiEnable = false;
            textViewWifiConnectionStatus.setText("未连接");
            textViewConnectionSwitch.setText("连接");
            textViewConnectionName.setText("网络: 未开启WiFi功能");
            textViewSignalValue.setText("0%");
            adapter.setWifiEnable(false);
            imageViewWifiLogo.setImageDrawable(getResources().getDrawable(R.mipmap.image_home_wifi_0));
        }

    }

    private void initRefresgAnim() {
        // Animates rotation from 0 to 360 degrees; the target is set to imageViewRefresh below. A
        // repeat count of 1 plays the turn twice, so each start spins two full turns at constant
        // speed over 2160 ms.
        objectAnimatorRefresh = ObjectAnimator.ofFloat(this, View.ROTATION.getName(), 0, 360);
        objectAnimatorRefresh.setInterpolator(new LinearInterpolator());
        objectAnimatorRefresh.setRepeatCount(1);
        objectAnimatorRefresh.setDuration(1080);
        objectAnimatorRefresh.setTarget(imageViewRefresh);
        // Starting here spins the icon once when the view is built; onClick restarts this same
        // animator.
        objectAnimatorRefresh.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on initView having registered all three on this same context.
        getContext().unregisterReceiver(wifiScanReceiver);
        getContext().unregisterReceiver(wifiConnectReceiver);
        getContext().unregisterReceiver(wifiEnableReceiver);
    }

    @Override
    public void onClick(View v) {
        // Refresh restarts the spin, posts the WifiManager to the view model's refresh LiveData
        // and redraws the header from current WifiManager state without waiting for new results.
        if (v.getId() == R.id.imageViewRefresh || v.getId() == R.id.textViewRefresh) {
            objectAnimatorRefresh.start();
            viewModel.mutableLiveDataScanResultRefresh.postValue(wifiManager);
            refreshHeaderStatus();
        } else if (v.getId() == R.id.textViewFreeWifi) {
            // Tab switch: wifiSelect is set first so later scan deliveries keep this tab, datas is
            // rebuilt from the existing scanResultsSource without a new scan, and then the size
            // and colour styling are swapped.
            wifiSelect = WIFI_SELECT.WIFI_FREE;
            refreshFreeWifi();
            textViewFreeWifi.setTextSize(UIUtils.dip2px(getContext(), FONT_MAX_SIZE));
            textViewWifiList.setTextSize(UIUtils.dip2px(getContext(), FONT_MIN_SIZE));
            textViewFreeWifi.setTextColor(Color.parseColor("#007EFF"));
            textViewWifiList.setTextColor(Color.parseColor("#999999"));
        } else if (v.getId() == R.id.textViewWifiList) {
            wifiSelect = WIFI_SELECT.WIFI_LIST;
            refreshWifiList();
            textViewFreeWifi.setTextSize(UIUtils.dip2px(getContext(), FONT_MIN_SIZE));
            textViewWifiList.setTextSize(UIUtils.dip2px(getContext(), FONT_MAX_SIZE));
            textViewFreeWifi.setTextColor(Color.parseColor("#999999"));
            textViewWifiList.setTextColor(Color.parseColor("#007EFF"));
        } else if (v.getId() == R.id.textViewConnectionSwitch) {
            // Turns the radio on if it is off, then decides by the button's label: the disconnect
            // label calls disconnect and relabels only if that call succeeded; any other label
            // calls reconnect.
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            if (textViewConnectionSwitch.getText().equals("断开连接")) {
                if (wifiManager.disconnect()) {
                    textViewConnectionSwitch.setText("未连接");
                }
            } else {
                wifiManager.reconnect();
            }
        } else if (v.getId() == R.id.imageViewNetworkSpeedTest) {
            // Each shortcut branch tracks the tap with category button_click and its button name
            // before any check, so blocked taps are tracked too. Most branches require a WiFi
            // connection, the speed-up and phone-killing branches accept any network, and the
            // phone-acceleration branch has no check.
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "网速测速");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_networkSpeedTestFragment);
        } else if (v.getId() == R.id.imageViewSafetyInspection) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "安全检测");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_safetyInspectionFragment);
        } else if (v.getId() == R.id.imageViewAntiRubbingNet) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "防蹭网");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_antiRubbingNetFragment);
        } else if (v.getId() == R.id.textViewSpeedUpNow) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "网络加速");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isConnected()) {
                ToastUtils.getInstance().show("未连接网络");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_networkAccelerationFragment);
        } else if (v.getId() == R.id.relativeLayoutPhoneAcceleration) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "手机加速");
            AppTrack.track(map);
            // Navigates without a connectivity check, to the same destination the phone-killing
            // branch uses.
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_virusKillingFragment);
        } else if (v.getId() == R.id.relativeLayoutMobilePhoneKilling) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "手机查杀");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isConnected()) {
                ToastUtils.getInstance().show("未连接网络");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_virusKillingFragment);
        } else if (v.getId() == R.id.relativeLayoutSignal) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "网络详情");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_networkDetailsFragment);
        } else if (v.getId() == R.id.relativeLayoutNetworkSpeedTest) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "网速测速");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_networkSpeedTestFragment);
        } else if (v.getId() == R.id.relativeLayoutSafetyInspection) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "安全检测");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_safetyInspectionFragment);
        } else if (v.getId() == R.id.relativeLayoutAntiRubbingNet) {
            Map<String, String> map = new HashMap<>();
            map.put("category", "button_click");
            map.put("button_name", "防蹭网");
            AppTrack.track(map);
            if (!NetworkUtils.getInstance().isWifiConnected()) {
                ToastUtils.getInstance().show("未连接WiFi");
                return;
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_antiRubbingNetFragment);
        }
    }

    /**
     * Reacts to connection changes; only DISCONNECTED and CONNECTED are handled, and any other
     * state leaves the screen unchanged.
     */
    private BroadcastReceiver wifiConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // On disconnect, the switch colour and background depend on whether any scanned
                // network exists, and the feature shortcuts are greyed out with their _0 icons.
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    AppLogUtils.log(TAG, "wifi断开");
                    textViewWifiConnectionStatus.setText("未连接");
                    imageViewWifiLogo.setImageDrawable(getResources().getDrawable(R.mipmap.image_home_wifi_0));
                    if (scanResultsSource.size() > 0) {
                        textViewConnectionName.setText("网络: 可连接:" + scanResultsSource.get(0).SSID);
                        textViewConnectionSwitch.setText("连接");
                        textViewConnectionSwitch.setTextColor(Color.parseColor("#3366FF"));
                        textViewConnectionSwitch.setBackground(getContext().getDrawable(R.drawable.selector_background_text_ffedf5ff));
                    } else {
                        textViewConnectionName.setText("网络: 未发现附近WiFi");
                        textViewConnectionSwitch.setText("连接");
                        textViewConnectionSwitch.setTextColor(Color.parseColor("#999999"));
                        textViewConnectionSwitch.setBackground(getContext().getDrawable(R.drawable.selector_background_text_eeeeee));
                    }

                    // Runs after the texts above and rewrites the status, the switch label and the
                    // network name from WifiManager, so its text wins wherever both set the same
                    // view; the colours and background set above are kept.
                    refreshHeaderStatus();
                    textViewSignalName.setTextColor(Color.parseColor("#666666"));
                    textViewNetworkSpeedTest.setTextColor(Color.parseColor("#666666"));
                    textViewSafetyInspection.setTextColor(Color.parseColor("#666666"));
                    textViewAntiRubbingNet.setTextColor(Color.parseColor("#666666"));
                    imageViewNetworkSpeedTest.setImageDrawable(getResources().getDrawable(R.mipmap.image_network_speed_test_0));
                    imageViewSafetyInspection.setImageDrawable(getResources().getDrawable(R.mipmap.image_security_check_0));
                    imageViewAntiRubbingNet.setImageDrawable(getResources().getDrawable(R.mipmap.image_anti_rubbing_net_0));
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    // A local WifiManager that shadows the field; connectionInfo is refreshed as
                    // well, so the static value matches the newly connected network.
                    WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int signLevel = 0;
                    textViewWifiConnectionStatus.setText("已连接");
                    connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        signLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 101);
                        textViewSignalValue.setText(signLevel + "%");
                    } else {
                        textViewSignalValue.setText("0%");
                    }
                    adapter.setWifiInfo(connectionInfo);
                    AppLogUtils.log(TAG, "连接到网络" + wifiInfo.getSSID());
                    textViewConnectionSwitch.setText("断开连接");
                    textViewConnectionName.setText("网络: " + wifiInfo.getSSID());
                    imageViewWifiLogo.setImageDrawable(getResources().getDrawable(R.mipmap.image_home_wifi_1));
                    // As in the disconnect branch, the header refresh runs after these texts; the
                    // feature shortcuts are then shown as active with their _1 icons.
                    refreshHeaderStatus();
                    textViewSignalName.setTextColor(Color.parseColor("#333333"));
                    textViewNetworkSpeedTest.setTextColor(Color.parseColor("#333333"));
                    textViewSafetyInspection.setTextColor(Color.parseColor("#333333"));
                    textViewAntiRubbingNet.setTextColor(Color.parseColor("#333333"));
                    imageViewNetworkSpeedTest.setImageDrawable(getResources().getDrawable(R.mipmap.image_network_speed_test_1));
                    imageViewSafetyInspection.setImageDrawable(getResources().getDrawable(R.mipmap.image_security_check_1));
                    imageViewAntiRubbingNet.setImageDrawable(getResources().getDrawable(R.mipmap.image_anti_rubbing_net_1));
                }
            }
        }
    };

    /**
     * Posts only when EXTRA_RESULTS_UPDATED is true; a scan that produced no fresh results, or an
     * intent without the extra, is ignored.
     */
    private BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                boolean extraResultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                AppLogUtils.log(TAG, "wifiScanReceiver onReceive :" + extraResultsUpdated);
                if (extraResultsUpdated) {
                    viewModel.mutableLiveDataScanResult.postValue(wifiManager);
                }
            }
        }
    };

    /**
     * 刷新免费WIFI
     */
    private void refreshFreeWifi() {
        // Builds the free tab: the connected access point first, then every open network that has
        // a name. It works on a copy, so scanResultsSource is left intact.
        datas.clear();
        List<ScanResult> scanResults = new ArrayList<>();
        scanResults.addAll(scanResultsSource);
        // If the BSSID here is null, String.equals returns false for every entry, so no entry is
        // moved to the front.
        WifiInfo connectInfo = wifiManager.getConnectionInfo();
        adapter.setWifiInfo(connectInfo);
        //把连接的WIFI加入显示
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult scanResult = scanResults.get(i);
            // A match is added and then taken out of the copy, so the connected network appears
            // even when it is secured and would fail the open-network filter, and is not added
            // twice.
            if (scanResult.BSSID.equals(connectInfo.getBSSID())) {
                datas.add(scanResult);
                scanResults.remove(scanResult);
            }
        }
        for (ScanResult scanResult : scanResults) {
            // isCapabilities returning false means none of WEP, PSK or EAP appears, which this tab
            // treats as open.
            if (!isCapabilities(scanResult.capabilities) && !"".equals(scanResult.SSID)) {
                datas.add(scanResult);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新WIFI列表
     */
    private void refreshWifiList() {
        // Same shape as refreshFreeWifi, but the second pass keeps only secured networks, and this
        // method does not pass the WifiInfo to the adapter.
        datas.clear();
        List<ScanResult> scanResults = new ArrayList<>();
        scanResults.addAll(scanResultsSource);
        WifiInfo connectInfo = wifiManager.getConnectionInfo();
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult scanResult = scanResults.get(i);
            if (scanResult.BSSID.equals(connectInfo.getBSSID())) {
                datas.add(scanResult);
                scanResults.remove(scanResult);
            }
        }
        for (ScanResult scanResult : scanResults) {
            if (!"".equals(scanResult.SSID) && isCapabilities(scanResult.capabilities)) {
                datas.add(scanResult);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断AP加密情况
     *
     * @return false表示未加密，true表示已加密
     */
    public static boolean isCapabilities(String capabilities) {
        // Substring checks on the capabilities string, which must be non-null:
        // "[WPA2-PSK-CCMP][ESS]" contains PSK and returns true, while "[ESS]" alone returns false.
        if (capabilities.contains("WEP")) {
            return true;
        } else if (capabilities.contains("PSK")) {
            return true;
        } else if (capabilities.contains("EAP")) {
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the menu observer registered in initMenu; the scan observers stay tied to
        // the view lifecycle.
        viewModel.liveDataMenus.removeObservers(getViewLifecycleOwner());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Tab choice for the scan list: WIFI_FREE shows open networks and WIFI_LIST secured ones, and
     * in both the connected network leads.
     */
    private enum WIFI_SELECT {
        WIFI_FREE, WIFI_LIST
    }
}
