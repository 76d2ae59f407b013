/*
 * Connects a trigger to the data stream: setting any value on mutableLiveDataDatas makes switchMap
 * call repository.datas() and forward that LiveData's values through liveDataDatas, which the
 * fragment observes.
 */
package com.vellerio.app.ui.fragment.cache_clear;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class CacheClearFragmentViewModel extends BaseViewModel<CacheClearRepository> {

    MutableLiveData<Void> mutableLiveDataDatas = new MutableLiveData<>();
    LiveData<Resource<List<CacheClearRecyclerViewAdapter.Item>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, input -> {
        return repository.datas();
    });

    @Override
    protected CacheClearRepository initRepository() {
        return new CacheClearRepository();
    }
}
