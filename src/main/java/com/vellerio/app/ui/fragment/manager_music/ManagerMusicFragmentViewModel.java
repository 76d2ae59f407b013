/*
 * Exposes the music scan as LiveData. Each post to mutableLiveDataDatas, whose value is ignored,
 * makes switchMap switch to a new repository query, so posting is how the fragment starts a scan.
 */
package com.vellerio.app.ui.fragment.manager_music;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class ManagerMusicFragmentViewModel extends BaseViewModel<ManagerMusicRepository> {

    @Override
    protected ManagerMusicRepository initRepository() {
        return new ManagerMusicRepository();
    }
    // 定义所需的LiveData
    public MutableLiveData<Void> mutableLiveDataDatas = new MutableLiveData<>();
    /**
     * switchMap drops the previous query's LiveData, so observers only get results from the latest
     * scan.
     */
    public LiveData<Resource<List<BaseNode>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas,input -> {
        return repository.datas();
    });
}
