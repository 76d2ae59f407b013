/*
 * Exposes three LiveData streams, each driven by a trigger MutableLiveData through
 * Transformations.switchMap. Setting a value on a trigger calls the matching HomeRepository method
 * and switches observers to the fresh LiveData it returns, dropping the previous source. Nothing
 * runs until the resulting LiveData is observed.
 */
package com.vellerio.app.ui.fragment.home;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class HomeFragmentViewModel extends BaseViewModel<HomeRepository> {

    /**
     * Setting any value, null included, reloads the menu list, because the Void input is ignored.
     */
    public MutableLiveData<Void> mutableLiveDataMenus = new MutableLiveData<>();
    /**
     * Trigger for the throttled scan; the WifiManager set here is passed to scanWifi.
     */
    MutableLiveData<WifiManager> mutableLiveDataScanResult = new MutableLiveData<>();
    /**
     * Trigger for the immediate rescan; the WifiManager set here is passed to scanWifiRefresh.
     */
    MutableLiveData<WifiManager> mutableLiveDataScanResultRefresh = new MutableLiveData<>();

    /**
     * 列表数据
     */
    public LiveData<Resource<List<MenuRecyclerViewAdapter.Item>>> liveDataMenus = Transformations.switchMap(mutableLiveDataMenus, new Function<Void, LiveData<Resource<List<MenuRecyclerViewAdapter.Item>>>>() {
        @Override
        public LiveData<Resource<List<MenuRecyclerViewAdapter.Item>>> apply(Void input) {
            // repository is read when apply runs, not when this field is initialised.
            return repository.menus();
        }
    });

    /**
     * 列表数据
     */
    LiveData<Resource<List<ScanResult>>> liveDataScanResult = Transformations.switchMap(mutableLiveDataScanResult, new Function<WifiManager, LiveData<Resource<List<ScanResult>>>>() {
        @Override
        public LiveData<Resource<List<ScanResult>>> apply(WifiManager input) {
            return repository.scanWifi(input);
        }
    });

    /**
     * 列表数据
     */
    LiveData<Resource<List<ScanResult>>> liveDataScanResultRefresh = Transformations.switchMap(mutableLiveDataScanResultRefresh, new Function<WifiManager, LiveData<Resource<List<ScanResult>>>>() {
        @Override
        public LiveData<Resource<List<ScanResult>>> apply(WifiManager input) {
            return repository.scanWifiRefresh(input);
        }
    });

    @Override
    protected HomeRepository initRepository() {
        // Creates the repository that the three switchMap functions call.
        return new HomeRepository();
    }

}
