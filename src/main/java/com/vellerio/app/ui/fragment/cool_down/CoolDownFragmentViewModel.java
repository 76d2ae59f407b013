/*
 * Pairs a Void trigger with a LiveData that, through switchMap, switches to a new
 * CoolDownRepository.datasLP source each time the trigger gets a value and drops the previous
 * source. initRepository supplies the repository.
 */
package com.vellerio.app.ui.fragment.cool_down;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.adapter.LandingPageRecyclerViewAdapter;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class CoolDownFragmentViewModel extends BaseViewModel<CoolDownRepository> {
    public MutableLiveData<Void> mutableLiveDataLP = new MutableLiveData<>();
    public LiveData<Resource<List<LandingPageRecyclerViewAdapter.Item>>> liveDataLP = Transformations.switchMap(mutableLiveDataLP, v -> ((CoolDownRepository) repository).datasLP());

    @Override
    protected CoolDownRepository initRepository() {
        return new CoolDownRepository();
    }
}
