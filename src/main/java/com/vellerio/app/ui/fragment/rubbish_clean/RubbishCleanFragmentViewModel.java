/*
 * Exposes the junk-clean result list as LiveData that stays empty until the fragment sets
 * mutableLiveDataLP. Each set makes switchMap call repository.datasLP() and switch to the LiveData
 * it returns.
 */
package com.vellerio.app.ui.fragment.rubbish_clean;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class RubbishCleanFragmentViewModel extends BaseViewModel<RubbishCleanRepository> {

    public MutableLiveData<Void> mutableLiveDataLP = new MutableLiveData<>();
    /**
     * The trigger value is ignored, so null is a valid trigger.
     */
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP = Transformations.switchMap(mutableLiveDataLP, input-> repository.datasLP());

    @Override
    protected RubbishCleanRepository initRepository() {
        return new RubbishCleanRepository();
    }

}
