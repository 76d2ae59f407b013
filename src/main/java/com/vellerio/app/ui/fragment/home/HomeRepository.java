/*
 * Builds the LiveData sources behind HomeFragmentViewModel: a fixed menu list and two Wi-Fi scans.
 * Each source does its work in onActive, so it runs again whenever its LiveData gains a first
 * active observer, and it publishes with postValue. scanWifi works on a worker thread and may
 * reuse the cached list within two minutes of the last recorded scan, while scanWifiRefresh scans
 * at once. Both record the scan time in CommonData, so a refresh also restarts scanWifi's
 * two-minute window.
 */
package com.vellerio.app.ui.fragment.home;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.lifecycle.LiveData;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * mScanResults is static and shared by every instance. Each scan replaces it with a new list
 * holding only that scan's results.
 */
public class HomeRepository extends BaseRepository {
    /**
     * volatile makes the reference written by the main-thread refresh visible to the worker thread
     * in scanWifi. Writers only ever swap in a new list.
     */
    private static volatile List<ScanResult> mScanResults = new ArrayList<>();

    /**
     * Scans on the calling thread each time the LiveData becomes active. If startScan returns
     * false, nothing is posted, and neither the timestamp nor the cache changes.
     */
    public LiveData<Resource<List<ScanResult>>> scanWifiRefresh(WifiManager wifiManager) {
        return new LiveData<Resource<List<ScanResult>>>() {
            @Override
            protected void onActive() {
                if (wifiManager.startScan()) {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    CommonData.getInstance().updateLatestWifiScanDateTime();
                    // The cache gets a copy, while observers get the list that WifiManager
                    // returned.
                    mScanResults = new ArrayList<>(scanResults);
                    postValue(new Resource.Success<List<ScanResult>>(scanResults));
                }
            }
        };
    }

    public LiveData<Resource<List<ScanResult>>> scanWifi(WifiManager wifiManager) {
        return new LiveData<Resource<List<ScanResult>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no manager nothing is posted, so this LiveData never gets a value.
                        if (wifiManager == null) {
                            return;
                        }
                        long latestWifiScanDateTime = CommonData.getInstance().getLatestWifiScanDateTime();
                        // Zero means no scan time has been recorded yet.
                        if (latestWifiScanDateTime == 0) {
                            if (wifiManager.startScan()) {
                                List<ScanResult> scanResults = wifiManager.getScanResults();
                                CommonData.getInstance().updateLatestWifiScanDateTime();
                                mScanResults = new ArrayList<>(scanResults);
                                Resource.Success<List<ScanResult>> mScanResultSuccess = new Resource.Success<List<ScanResult>>(scanResults);
                                postValue(mScanResultSuccess);
                            }
                            // The time is recorded even if startScan failed. A call within the
                            // next two minutes then takes the else branch and, finding the cache
                            // empty, scans again.
                            CommonData.getInstance().updateLatestWifiScanDateTime();
                        } else {
                            // 1000 * 60 * 2 is 120000 ms. For example, a last scan 90 s ago gives
                            // 90000, which is not greater than 120000, so the cache path runs; a
                            // last scan 150 s ago triggers a fresh scan.
                            if (System.currentTimeMillis() - latestWifiScanDateTime > 1000 * 60 * 2) {
                                if (wifiManager.startScan()) {
                                    List<ScanResult> scanResults = wifiManager.getScanResults();
                                    CommonData.getInstance().updateLatestWifiScanDateTime();
                                    mScanResults = new ArrayList<>(scanResults);
                                    Resource.Success<List<ScanResult>> mScanResultSuccess = new Resource.Success<List<ScanResult>>(scanResults);
                                    postValue(mScanResultSuccess);
                                }
                            } else {
                                // An empty cache inside the window still forces a scan rather than
                                // posting nothing.
                                if (mScanResults.size() == 0) {
                                    if (wifiManager.startScan()) {
                                        List<ScanResult> scanResults = wifiManager.getScanResults();
                                        CommonData.getInstance().updateLatestWifiScanDateTime();
                                        mScanResults = new ArrayList<>(scanResults);
                                        Resource.Success<List<ScanResult>> mScanResultSuccess = new Resource.Success<List<ScanResult>>(scanResults);
                                        postValue(mScanResultSuccess);
                                    }
                                } else {
                                    // Posts the shared static list itself, holding the entries
                                    // from the latest scan.
                                    Resource.Success<List<ScanResult>> mScanResultSuccess = new Resource.Success<List<ScanResult>>(mScanResults);
                                    postValue(mScanResultSuccess);
                                }
                            }
                        }
                        // Whichever branch ran, a further successful scan posts its results as
                        // another value. This post touches neither the timestamp nor mScanResults.
                        if (wifiManager.startScan()) {
                            List<ScanResult> scanResults = wifiManager.getScanResults();
                            Resource.Success<List<ScanResult>> mScanResultSuccess = new Resource.Success<List<ScanResult>>(scanResults);
                            postValue(mScanResultSuccess);
                        }
                    }
                });
            }
        };
    }

    /**
     * Each activation builds a new list of three items, each with a title, a subtitle and an icon
     * resource, and posts it.
     */
    public LiveData<Resource<List<MenuRecyclerViewAdapter.Item>>> menus() {
        return new LiveData<Resource<List<MenuRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<MenuRecyclerViewAdapter.Item> menus = new ArrayList<MenuRecyclerViewAdapter.Item>();
                menus.add(new MenuRecyclerViewAdapter.Item("手机查杀", "消除手机隐患", R.mipmap.image_icon_001));
                menus.add(new MenuRecyclerViewAdapter.Item("手机降温", "手机运行降温", R.mipmap.image_icon_002));
                menus.add(new MenuRecyclerViewAdapter.Item("一键加速", "一键解决卡顿", R.mipmap.image_icon_003));
                postValue(new Resource.Success<List<MenuRecyclerViewAdapter.Item>>(menus));
            }
        };
    }
}
