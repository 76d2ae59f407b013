/*
 * Supplies the landing-page list for the acceleration screen. Each value posted to
 * mutableLiveDataLP makes switchMap take a new LiveData from repository.datasLP() and pass its
 * values on through liveDataLP; the posted Void payload itself is ignored.
 */
package com.vellerio.app.ui.fragment.one_click_acceleration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class OneClickAccelerationFragmentViewModel extends BaseViewModel<OneClickAccelerationRepository> {

    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP;
    public MutableLiveData<Void> mutableLiveDataLP;

    {
        mutableLiveDataLP = new MutableLiveData<>();
        // The lambda reads repository only when a trigger value arrives, not while this
        // initializer runs.
        liveDataLP = Transformations.switchMap(mutableLiveDataLP, v -> {
            return repository.datasLP();
        });
    }

    @Override
    protected OneClickAccelerationRepository initRepository() {
        return new OneClickAccelerationRepository();
    }

}
