/*
 * Reads the current Wi-Fi connection on a worker thread and posts it as a list of label and value
 * rows: network name, signal level, encryption when known, link speed and IP address. Each
 * activation of the returned LiveData starts a new read.
 */
package com.vellerio.app.ui.fragment.network_details;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class NetworkDetailsRepository extends BaseRepository {
    /**
     * Shared by every read of this repository and reset before each new encryption label is built.
     */
    String encryption = "";


    public LiveData<Resource<List<BaseNode>>> datas() {
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BaseNode> datas = new ArrayList<>();
                        WifiManager wifiManager = (WifiManager) CommonData.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String capabilities = null;
                        // The encryption type comes from scan results held by the home screen,
                        // matched on BSSID; if several match, the last one wins, and if none does,
                        // the encryption row is left out.
                        List<ScanResult> results = HomeFragment.getInstance().getScanResultsSource();
                        for (ScanResult result : results) {
                            if (result.BSSID != null && result.BSSID.equals(wifiInfo.getBSSID()))
                                capabilities = result.capabilities;
                        }
                        datas.add(new NetworkDetailsNode("网络名称", wifiInfo.getSSID() + ""));
                        // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100, shown
                        // as a percentage.
                        datas.add(new NetworkDetailsNode("信号强度", (WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101)) + "%"));
                        if (capabilities != null) {
                            encryption = "";
                            // With both tags present the label is " WPA / WPA2 "; with neither it
                            // stays empty, but the row is still added.
                            if (capabilities.contains("[WPA-PSK-CCMP]")) {
                                encryption += " WPA ";
                            }
                            if (capabilities.contains("[WPA2-PSK-CCMP]")) {
                                encryption += "/ WPA2 ";
                            }
                            datas.add(new NetworkDetailsNode("加密方式", encryption + ""));
                        }
                        datas.add(new NetworkDetailsNode("最大连接速度", wifiInfo.getLinkSpeed() + "Mbps"));
                        datas.add(new NetworkDetailsNode("分配的IP地址", intToIp(wifiInfo.getIpAddress()) + ""));

                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(datas);
                        postValue(success);
                    }
                });
            }
        };
    }

    /**
     * The address int holds the lowest byte first, so 0x0100A8C0 gives 192.168.0.1.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
}
