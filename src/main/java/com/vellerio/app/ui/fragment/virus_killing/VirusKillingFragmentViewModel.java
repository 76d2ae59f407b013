/*
 * Turns three trigger values into three data streams for the fragment. Each post to a trigger
 * makes switchMap call the repository for a new LiveData and switch its output to it, so posting
 * again to the progress trigger restarts the count, and posting a position loads that stage's
 * rows. The Void triggers carry only null; the post matters, not its value.
 */
package com.vellerio.app.ui.fragment.virus_killing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class VirusKillingFragmentViewModel extends BaseViewModel<VirusKillingRepository> {

    public MutableLiveData<Void> mutableLiveDataProgress = new MutableLiveData<>();
    public MutableLiveData<Integer> mutableLiveDataDatas = new MutableLiveData<>();
    public MutableLiveData<Void> mutableLiveDataLP = new MutableLiveData<>();
    public LiveData<Integer> liveDataProgress = Transformations.switchMap(mutableLiveDataProgress, aVoid -> repository.progress());
    public LiveData<Resource<List<VirusKillingView1RecyclerViewAdapter.Item>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, integer -> repository.datas(integer));
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP = Transformations.switchMap(mutableLiveDataLP, aVoid -> repository.datasLP());

    @Override
    protected VirusKillingRepository initRepository() {
        return new VirusKillingRepository();
    }
}
