/*
 * Holds the image list for the screen. Each value posted to mutableLiveDataDatas switches
 * liveDataDatas over to a new repository.datas() LiveData, which runs its own background scan.
 */
package com.vellerio.app.ui.fragment.manager_image;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class ManagerImageFragmentViewModel extends BaseViewModel<ManagerImageRepository> {

    public ManagerImageFragmentViewModel() {
        super();
    }

    @Override
    protected ManagerImageRepository initRepository() {
        return new ManagerImageRepository();
    }

    public LiveData<Resource<List<BaseNode>>> liveDataDatas;
    public MutableLiveData<Void> mutableLiveDataDatas = new MutableLiveData<>();
{
    // The posted value is ignored; only the fact that one was posted matters.
    liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, (v)-> repository.datas());
}
}
