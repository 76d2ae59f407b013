/*
 * Holds two trigger LiveData fields, each mapped with Transformations.switchMap to a LiveData that
 * the repository creates on demand. Every value set or posted on a trigger, including null,
 * replaces the mapped source with a new repository LiveData, which then does its work in onActive.
 * The fragment posts null to mutableLiveDataLP and observes liveDataLP to fill its item list.
 */
package com.vellerio.app.ui.fragment.network_speed_test;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class NetworkSpeedTestFragmentModel extends BaseViewModel<NetworkSpeedTestRepository> {
    MutableLiveData<Void> mutableLiveDataTest = new MutableLiveData<>();
    public MutableLiveData<Void> mutableLiveDataLP = new MutableLiveData<>();

    @Override
    protected NetworkSpeedTestRepository initRepository() {
        return new NetworkSpeedTestRepository();
    }

    LiveData<Integer> liveDataTest = Transformations.switchMap(mutableLiveDataTest, new Function<Void, LiveData<Integer>>() {
        @Override
        public LiveData<Integer> apply(Void input) {
            return repository.test();
        }
    });

    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP = Transformations.switchMap(mutableLiveDataLP, new Function<Void, LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>>>() {
        @Override
        public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> apply(Void input) {
            return repository.datasLP();
        }
    });
}
