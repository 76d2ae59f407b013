/*
 * Builds the landing-page list shown after acceleration. datasLP returns a new LiveData that
 * builds and posts its list in onActive, so the list is rebuilt each time the LiveData gains an
 * active observer and the random pick can differ between activations.
 */
package com.vellerio.app.ui.fragment.one_click_acceleration;

import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class OneClickAccelerationRepository extends BaseRepository {

    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP() {
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // The list always holds two items: first one of the two landing-page types, then
                // the ad item.
                List<LandingPageRecyclerViewAdapter.Item> datas = new ArrayList<>();

                // One of two landing page types is picked at random
                if (CommonData.random.nextInt(2) == 0) {
                    datas.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_CHAT_SPAM));
                } else {
                    datas.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_RECENT_FILES));
                }

                datas.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));
                // postValue delivers the Success-wrapped list on the main thread later, not during
                // onActive.
                postValue(new Resource.Success<>(datas));
            }
        };
    }

}
