/*
 * Supplies three lazily started LiveData streams for the acceleration screen: the fixed list of
 * pending steps, a 0 to 100 progress count, and the landing-page item list. Each stream builds its
 * data in onActive, so work starts only when an observer becomes active, and each call returns a
 * new LiveData with its own state.
 */
package com.vellerio.app.ui.fragment.network_acceleration;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class NetworkAccelerationRepository extends BaseRepository {

    public LiveData<Resource<List<NetworkAccelerationRecyclerViewAdapter.Item>>> getDatas() {
        return new LiveData<Resource<List<NetworkAccelerationRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // Every activation posts a fresh list with all four steps not complete; this
                // method never marks one complete.
                List<NetworkAccelerationRecyclerViewAdapter.Item> datas = new ArrayList<>();
                datas.add(new NetworkAccelerationRecyclerViewAdapter.Item("WiFi信号增强中", false));
                datas.add(new NetworkAccelerationRecyclerViewAdapter.Item("检测网络干扰", false));
                datas.add(new NetworkAccelerationRecyclerViewAdapter.Item("选择最优网络节点", false));
                datas.add(new NetworkAccelerationRecyclerViewAdapter.Item("优化WLAN链路，减少网络丢包", false));
                postValue(new Resource.Success<>(datas));
            }
        };
    }

    public LiveData<Integer> progress() {
        return new LiveData<Integer>(){
            // volatile because the background loop clears it while onActive reads it on the main
            // thread.
            private volatile boolean running;

            @Override
            protected void onActive() {
                // Each activation starts a new background loop unless one is still running. An
                // observer that comes back after a run has ended starts a second run from 0.
                if (running) {
                    return;
                }
                running = true;
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts 0 through 100 with a 30 ms pause between values, so a full run
                        // lasts about 101 × 30 = 3030 ms; postValue keeps only the latest pending
                        // value, so an observer may skip some numbers.
                        for (Integer i = 0; i < 101; i++) {
                            postValue(i);
                            SystemClock.sleep(30);
                        }
                        running = false;
                    }
                });
            }
        };
    }


    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP(){
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<LandingPageRecyclerViewAdapter.Item> items = new ArrayList<>();
                // nextInt(2) picks one of the two top items, cyber risk or temperature, and the ad
                // item always follows as the second entry.
                if(CommonData.random.nextInt(2)==0){
                    items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK));
                }else{
                    items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_TEMPERATURE));
                }
                items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));
                postValue(new Resource.Success<>(items));
            }
        };
    }

}
