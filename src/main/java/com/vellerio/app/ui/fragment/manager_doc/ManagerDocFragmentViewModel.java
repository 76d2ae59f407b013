/*
 * Holds the document list for ManagerDocFragment as a switchMap over a trigger. Each value posted
 * to mutableLiveDataDatas, null included, swaps in a fresh repository LiveData, and that
 * LiveData's activation runs a new scan.
 */
package com.vellerio.app.ui.fragment.manager_doc;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class ManagerDocFragmentViewModel extends BaseViewModel<ManagerDocRepository> {

    @Override
    protected ManagerDocRepository initRepository() {
        return new ManagerDocRepository();
    }

    public MutableLiveData<Void> mutableLiveDataDatas;
    public LiveData<Resource<List<BaseNode>>> liveDataDatas;

    {
        mutableLiveDataDatas = new MutableLiveData<>();
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, new Function<Void, LiveData<Resource<List<BaseNode>>>>() {
            @Override
            public LiveData<Resource<List<BaseNode>>> apply(Void input) {
                // The repository is read only when the trigger fires, not while this initializer
                // runs, so the base class need only have set it by then.
                return repository.datas();
            }
        });
    }
}
