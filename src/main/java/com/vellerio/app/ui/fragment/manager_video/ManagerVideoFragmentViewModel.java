/*
 * Holds a trigger LiveData and maps each value posted to it to a new repository query, so the
 * fragment starts a load just by posting to the trigger.
 */
package com.vellerio.app.ui.fragment.manager_video;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class ManagerVideoFragmentViewModel extends BaseViewModel<ManagerVideoRepository> {
    /**
     * 刷新条件
     */
    public MutableLiveData<Void> mutableLiveDataDatas = new MutableLiveData<>();

    /**
     * 数据
     */
    public LiveData<Resource<List<BaseNode>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, input -> {
        // A new query LiveData is built for each trigger value, null included, and `switchMap`
        // drops the previous one.
        return repository.datas();
    });

    @Override
    protected ManagerVideoRepository initRepository() {
        return new ManagerVideoRepository();
    }
}
