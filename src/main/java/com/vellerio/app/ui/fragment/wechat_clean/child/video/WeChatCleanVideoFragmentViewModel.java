/*
 * Holds the load trigger and the result LiveData derived from it. Each value posted to the trigger
 * swaps in a new LiveData from VideoRepository, which scans again when observed.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.video;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class WeChatCleanVideoFragmentViewModel extends BaseViewModel<VideoRepository> {
    public MutableLiveData<Void> mutableLiveDataDatas;
    public LiveData<Resource<List<BaseNode>>> liveDataDatas;

    {
        mutableLiveDataDatas = new MutableLiveData<>();
        // The lambda reads repository only when a trigger arrives, so the field need not be set
        // while this initializer runs.
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, objectInput -> repository.datas());
    }

    @Override
    protected VideoRepository initRepository() {
        return new VideoRepository();
    }
}
