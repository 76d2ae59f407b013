/*
 * Produces the scan's data as LiveData objects that do their work in onActive, so nothing is built
 * until an observer becomes active. progress() counts on a worker thread, datas(position) builds
 * the four rows of a stage, and datasLP() builds the results list. Each call returns a new object,
 * so every trigger from the ViewModel starts fresh, while reactivating the same object repeats its
 * work.
 */
package com.vellerio.app.ui.fragment.virus_killing;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class VirusKillingRepository extends BaseRepository {
    /**
     * Emits 0 through 100, one value every 30 ms, so one run lasts about 3.03 s. onActive runs on
     * every inactive-to-active change, and starts a counting thread unless one is still running.
     */
    public LiveData<Integer> progress() {
        return new LiveData<Integer>() {
            // Set on the main thread in onActive and cleared on the counting thread, which is why
            // it is volatile.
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
                        // i runs from 0 to 100 inclusive, 101 posts; the sleep comes first, so 0
                        // arrives after about 30 ms. Values posted faster than the main thread
                        // takes them are merged, keeping only the latest.
                        for (int i = 0; i < 101; i++) {
                            SystemClock.sleep(30);
                            postValue(i);
                        }
                        // Once cleared, the next onActive on this object starts a new count from
                        // 0.
                        running = false;
                    }
                });
            }
        };
    }

    /**
     * On each activation posts a new list of four unticked rows for stage 0, 1 or 2; any other
     * position posts nothing, so observers keep their current rows.
     */
    public LiveData<Resource<List<VirusKillingView1RecyclerViewAdapter.Item>>> datas(int position) {
        return new LiveData<Resource<List<VirusKillingView1RecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                if (position == 0) {
                    List<VirusKillingView1RecyclerViewAdapter.Item> list = new ArrayList<>();
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("相册安全保密", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("聊天信息加密", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("摄像头防偷窥检测", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("通讯安全检测", false));
                    postValue(new Resource.Success<>(list));
                } else if (position == 1) {
                    List<VirusKillingView1RecyclerViewAdapter.Item> list = new ArrayList<>();
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("扫描应用携带病毒", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("检测下载安装包", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("检测储存文件使用安全", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("正在检测网络环境", false));
                    postValue(new Resource.Success<>(list));
                } else if (position == 2) {
                    List<VirusKillingView1RecyclerViewAdapter.Item> list = new ArrayList<>();
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("DNS安全", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("QoS质量检测", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("防火墙安全检测", false));
                    list.add(new VirusKillingView1RecyclerViewAdapter.Item("IP保护", false));
                    postValue(new Resource.Success<>(list));
                }
            }
        };
    }

    /**
     * Two rows: the first is the cyber-risk item when CommonData.random.nextInt(2) returns 0 and
     * the temperature item otherwise, and the second is the ad item in both cases. A new list is
     * built on each activation, so the first row can differ.
     */
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP() {
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<LandingPageRecyclerViewAdapter.Item> list = new ArrayList<>();
                if (CommonData.random.nextInt(2) == 0) {
                    list.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK));
                } else {
                    list.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_TEMPERATURE));
                }
                list.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));
                postValue(new Resource.Success<>(list));
            }
        };
    }
}
