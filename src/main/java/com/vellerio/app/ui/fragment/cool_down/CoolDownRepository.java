/*
 * Supplies the list panel's items as a LiveData that rebuilds and posts them each time it becomes
 * active.
 */
package com.vellerio.app.ui.fragment.cool_down;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class CoolDownRepository extends BaseRepository {
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP() {
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // onActive is called on the main thread, and building two items needs no I/O, so
                // no background thread is used here.
                List<LandingPageRecyclerViewAdapter.Item> items = new ArrayList<>();
                // nextInt(2) returns 0 or 1, so each activation picks the cyber-risk item or the
                // promote item with equal odds. The ad item is always appended second, so the list
                // always holds two items.
                if (CommonData.random.nextInt(2) == 0) {
                    items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_CYBER_RISK));
                } else {
                    items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_PROMOTE));
                }
                items.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));
                Resource.Success<List<LandingPageRecyclerViewAdapter.Item>> success = new Resource.Success<>(items);
                postValue(success);
            }
        };
    }
}
