/*
 * Supplies the result-page list as a LiveData that builds its items when it becomes active, not
 * when datasLP is called.
 */
package com.vellerio.app.ui.fragment.rubbish_clean;

import androidx.lifecycle.LiveData;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class RubbishCleanRepository extends BaseRepository {
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> datasLP() {
        return new LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // onActive runs each time the active observer count goes from none to one. So
                // whenever the observing view becomes active again, the list is rebuilt with new
                // random picks and posted again.
                List<Integer> datas = LandingPageRecyclerViewAdapter.getFeatures();

                List<LandingPageRecyclerViewAdapter.Item> arrayList = new ArrayList<>();
                // The list always has four rows: a getRandom pick, the landing-page ad item at
                // index 1, then two more getRandom picks drawn from the same feature list.
                arrayList.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.getRandom(datas)));
                arrayList.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.ADAPTER_ITEM_LANDING_PAGE_AD));
                arrayList.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.getRandom(datas)));
                arrayList.add(new LandingPageRecyclerViewAdapter.Item(LandingPageRecyclerViewAdapter.getRandom(datas)));

                // postValue delivers the list on the main thread, wrapped as Resource.Success, and
                // the fragment's observer reads it with getData.
                postValue(new Resource.Success<>(arrayList));
            }
        };
    }
}
