/*
 * Builds LiveData objects that do their work in onActive, so each one runs when it gains an active
 * observer rather than when it is created. test runs a speed test and posts each speed reported,
 * and datasLP posts a two-item landing list.
 */
package com.vellerio.app.ui.fragment.network_speed_test;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;
import com.tools.speedlib.SpeedManager;
import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkSpeedTestRepository extends BaseRepository {
    public LiveData<Integer> test(){

        return new LiveData<Integer>() {
            @Override
            protected void onActive() {
                // The SpeedManager is built on the first activation only and kept in the
                // repository field, while every activation, including later ones, calls startSpeed
                // again; the delay result is dropped and only the speed listener posts values.
                if (speedManager==null){
                    speedManager = new SpeedManager.Builder()
                            .setNetDelayListener(new NetDelayListener() {
                                @Override
                                public void result(String delay) {

                                }

                            }).setSpeedListener(new SpeedListener() {
                                @Override
                                public void speeding(long speed, long averageSpeed) {
                                    // intValue keeps only the low 32 bits of the long, so a speed
                                    // above Integer.MAX_VALUE wraps; for example, 2147483648
                                    // becomes -2147483648.
                                    Integer s = Long.valueOf(speed).intValue();
                                    postValue(s);
                                }

                                @Override
                                public void finishSpeed(long speed, long averageSpeed) {
                                    Integer s = Long.valueOf(speed).intValue();
                                    postValue(s);
                                }

                            })
                            .setPindCmd("baidu.com")
                            .setSpeedCount(6)
                            .setSpeedTimeOut(2000)
                            .builder();
                }
                speedManager.startSpeed();
            }
        };
    }

    SpeedManager speedManager;

    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP() {
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<LandingPageRecyclerViewAdapter.Item> result = new ArrayList<>();
                // A new list is built on every activation: when nextInt(2) returns 0 the network
                // item comes first, otherwise the cyber-risk item does.
                if (CommonData.random.nextInt(2) == 0) {
                    result.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_NETWORK));
                } else {
                    result.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK));
                }
                result.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));
                // postValue delivers the Success to observers on the main thread; the ad item is
                // always the second of the two entries.
                postValue(new Resource.Success<>(result));
            }
        };
    }

}
