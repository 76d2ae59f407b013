/*
 * Turns a Void trigger into repository data: each value delivered on mutableLiveDataDatas makes
 * the switchMap call repository.datas() and forward that LiveData's Resource of item lists through
 * liveDataDatas, which the fragment observes.
 */
package com.vellerio.app.ui.fragment.wechat_clean;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class WeChatCleanFragmentViewModel extends BaseViewModel<WeChatCleanRepository> {

    public MutableLiveData<Void> mutableLiveDataDatas;
    public LiveData<Resource<List<WeChatCleanMenuRecyclerViewAdapter.Item>>> liveDataDatas;

    @Override
    protected WeChatCleanRepository initRepository() {
        return new WeChatCleanRepository();
    }

    public WeChatCleanFragmentViewModel() {
        mutableLiveDataDatas = new MutableLiveData<>();
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, aVoid -> {
            return repository.datas();
        });
    }
}
