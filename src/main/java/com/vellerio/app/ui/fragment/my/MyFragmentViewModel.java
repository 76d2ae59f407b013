/*
 * Turns a Void trigger into the menu data. Each value set on mutableLiveDataDatas makes switchMap
 * call repository.datas() and switch liveDataDatas over to the new source, dropping the previous
 * one.
 */
package com.vellerio.app.ui.fragment.my;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class MyFragmentViewModel extends BaseViewModel<MyRepository> {

    public MutableLiveData<Void> mutableLiveDataDatas;
    public LiveData<Resource<List<MyRecyclerViewAdapter.Item>>> liveDataDatas;

    public MyFragmentViewModel() {
        mutableLiveDataDatas = new MutableLiveData<>();
        // The lambda reads repository only when the trigger fires, so the repository only has to
        // be set by the time the fragment posts.
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, input -> repository.datas());
    }

    @Override
    protected MyRepository initRepository() {
        return new MyRepository();
    }
}
