/*
 * Holds the storage list's load trigger and its result: each value posted to
 * `mutableLiveDataDatas` makes `liveDataDatas` switch to a fresh `repository.datas()` LiveData, so
 * each post starts a new scan.
 */
package com.vellerio.app.ui.fragment.recent_files.storage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class StorageFragmentViewModel extends BaseViewModel<StorageRepository> {

    public LiveData<Resource<List<BaseNode>>> liveDataDatas;
    public MutableLiveData<Void> mutableLiveDataDatas;

    @Override
    protected StorageRepository initRepository() {
        return new StorageRepository();
    }

    {
        // The instance initializer runs during construction, but `repository` is read only inside
        // the lambda, when a trigger value arrives.
        mutableLiveDataDatas = new MutableLiveData<>();
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, input -> {
            {
                return repository.datas();
            }
        });
    }


}
