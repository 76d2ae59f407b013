/*
 * Exposes three independent Void triggers, each switchMapped to a repository call: checklist
 * items, progress integers and landing-page items. The fragment posts to each trigger once, after
 * observing it. The posted value is ignored, and each post swaps in a fresh LiveData from the
 * repository and drops the previous source.
 */
package com.vellerio.app.ui.fragment.network_acceleration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class NetworkAccelerationFragmentViewModel extends BaseViewModel<NetworkAccelerationRepository> {

    public MutableLiveData<Void> mutableLiveDataDatas;
    public MutableLiveData<Void> mutableLiveDataProgress;
    public MutableLiveData<Void> mutableLiveDataLP;

    public LiveData<Resource<List<NetworkAccelerationRecyclerViewAdapter.Item>>> datas;
    public LiveData<Integer> progress;
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP;

    public NetworkAccelerationFragmentViewModel() {
        mutableLiveDataDatas = new MutableLiveData<>();
        mutableLiveDataProgress = new MutableLiveData<>();
        mutableLiveDataLP = new MutableLiveData<>();

        // The lambdas read repository when a trigger fires, not in this constructor, so it only
        // has to be set by then.
        datas = Transformations.switchMap(mutableLiveDataDatas, input -> repository.getDatas());
        // Posting to mutableLiveDataProgress again replaces the progress source with a new
        // repository.progress() LiveData, and values from the old source stop arriving.
        progress = Transformations.switchMap(mutableLiveDataProgress, input -> repository.progress());
        liveDataLP = Transformations.switchMap(mutableLiveDataLP, input -> repository.datasLP());
    }

    @Override
    protected NetworkAccelerationRepository initRepository() {
        return new NetworkAccelerationRepository();
    }
}
