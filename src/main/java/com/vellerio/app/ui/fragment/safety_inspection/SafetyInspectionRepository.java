/*
 * Supplies LiveData sources for the safety-inspection screen: a fixed list of five pending checks,
 * a progress counter and a landing-page item list. Each source builds its value in onActive. That
 * means the value is produced when the LiveData gains its first active observer and again on each
 * later reactivation. Every value is delivered through postValue, so observers receive it on the
 * main thread after a short delay, never inside onActive itself.
 */
package com.vellerio.app.ui.fragment.safety_inspection;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class SafetyInspectionRepository extends BaseRepository {

    public LiveData<Resource<List<SafetyInspectionRecyclerViewAdapter.Item>>> getDatas() {
        return new LiveData<Resource<List<SafetyInspectionRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // The list is rebuilt on each activation, so all five items start with complete
                // false again; completion flags set on an earlier list are not carried over.
                List<SafetyInspectionRecyclerViewAdapter.Item> items = new ArrayList<>();
                items.add(new SafetyInspectionRecyclerViewAdapter.Item("是否连接WiFi网络", false));
                items.add(new SafetyInspectionRecyclerViewAdapter.Item("检测DNS是否正常", false));
                items.add(new SafetyInspectionRecyclerViewAdapter.Item("检测WiFi加密是否正常", false));
                items.add(new SafetyInspectionRecyclerViewAdapter.Item("检测WPS是否正常", false));
                items.add(new SafetyInspectionRecyclerViewAdapter.Item("检测是否正常上网", false));
                postValue(new Resource.Success<>(items));
            }
        };
    }

    /**
     * An activation starts a loop on a background thread unless one is still running, which is why
     * postValue is used.
     * The loop posts 0 to 100 inclusive at 30 ms per step, about 3 seconds in all. postValue
     * delivers only the latest pending value, so some steps may never reach the observer.
     */
    public LiveData<Integer> progress() {
        return new LiveData<Integer>() {
            // Volatile because the worker thread clears it while onActive reads it on the main
            // thread.
            private volatile boolean running;

            @Override
            protected void onActive() {
                if (running) {
                    return;
                }
                running = true;
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 101; i++) {
                            postValue(i);
                            SystemClock.sleep(30);
                        }
                        // Cleared only after the loop ends. A reactivation during the roughly 3
                        // seconds of counting is ignored, while one afterwards starts a new count
                        // from 0.
                        running = false;
                    }
                });
            }
        };
    }


    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP() {
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<LandingPageRecyclerViewAdapter.Item> items = new ArrayList<>();
                // nextInt(2) returns 0 or 1 with equal odds, so the first row is the network item
                // or the memory-garbage item; the ad item is always second.
                if (CommonData.random.nextInt(2) == 0)
                    items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_NETWORK));
                else
                    items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_MEMORY_GARBAGE));

                items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));

                postValue(new Resource.Success<>(items));
            }
        };
    }
}
