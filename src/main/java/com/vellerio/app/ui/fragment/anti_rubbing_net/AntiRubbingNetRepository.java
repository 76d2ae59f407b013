/*
 * Looks up the current Wi-Fi connection off the main thread after a 3000 ms wait and delivers it
 * as a Resource.Success through a new LiveData on each call.
 */
package com.vellerio.app.ui.fragment.anti_rubbing_net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

public class AntiRubbingNetRepository extends BaseRepository {

    public LiveData<Resource<WifiInfo>> wifiInfo() {
        return new LiveData<Resource<WifiInfo>>() {
            // Runs each time the LiveData gains its first active observer, so an observer that
            // returns starts another wait and lookup. postValue is required because the value is
            // set from the worker thread.
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        WifiManager wifiManager = (WifiManager) CommonData.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        Resource.Success success = new Resource.Success<>(wifiInfo);
                        postValue(success);
                    }
                });
            }
        };
    }
}
