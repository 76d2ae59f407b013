/*
 * Holds three independent triggers for the safety-check screen. Posting to one makes switchMap
 * call the matching repository method and switch to the LiveData it returns: checklist rows,
 * progress value or landing-page list.
 */
package com.vellerio.app.ui.fragment.safety_inspection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class SafetyInspectionFragmentViewModel extends BaseViewModel<SafetyInspectionRepository> {

    /**
     * Package-private triggers set by the fragment in the same package. Their value is ignored, so
     * posting null works.
     */
    MutableLiveData<Void> mutableLiveDataData = new MutableLiveData<>();
    MutableLiveData<Void> mutableLiveDataProgress = new MutableLiveData<>();

    public MutableLiveData<Void> mutableLiveDataLP = new MutableLiveData<>();

    LiveData<Resource<List<SafetyInspectionRecyclerViewAdapter.Item>>> data = Transformations.switchMap(mutableLiveDataData, input-> repository.getDatas());
    /**
     * Values come straight from repository.progress(), and the fragment reads them as percentages
     * against its fixed thresholds.
     */
    LiveData<Integer> progress = Transformations.switchMap(mutableLiveDataProgress, input-> repository.progress());

    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP = Transformations.switchMap(mutableLiveDataLP, input-> repository.datasLP());

    @Override
    protected SafetyInspectionRepository initRepository() {
        return new SafetyInspectionRepository();
    }
}
