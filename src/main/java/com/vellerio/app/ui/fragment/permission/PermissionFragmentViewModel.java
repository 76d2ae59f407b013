/*
 * Supplies the permission explanation list: a value posted to mutableLiveDataDatas makes switchMap
 * take a fresh LiveData from repository.datas() and pass it on through liveDataDatas.
 */
package com.vellerio.app.ui.fragment.permission;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class PermissionFragmentViewModel extends BaseViewModel<PermissionRepository> {

    /**
     * Package-private, so PermissionFragment can reach these fields from the same package.
     */
    MutableLiveData<Void> mutableLiveDataDatas;
    LiveData<Resource<List<PermissionRecyclerViewAdapter.Item>>> liveDataDatas;

    {
        mutableLiveDataDatas = new MutableLiveData<>();
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, v -> {
            return repository.datas();
        });
    }

    @Override
    protected PermissionRepository initRepository() {
        return new PermissionRepository();
    }

}
