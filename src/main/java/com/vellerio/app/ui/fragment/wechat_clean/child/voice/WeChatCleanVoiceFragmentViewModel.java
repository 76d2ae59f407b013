/*
 * Connects a trigger LiveData to the repository's scan through switchMap: each value posted to
 * mutableLiveDataDatas swaps the observed source for a new scan LiveData, and the fragment
 * receives that scan's result through liveDataDatas.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.voice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class WeChatCleanVoiceFragmentViewModel extends BaseViewModel<VoiceRepository> {

    public MutableLiveData<Void> mutableLiveDataDatas;
    public LiveData<Resource<List<BaseNode>>> liveDataDatas;

    public WeChatCleanVoiceFragmentViewModel() {
        mutableLiveDataDatas = new MutableLiveData<>();
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, (v) -> repository.datas());
    }

    @Override
    protected VoiceRepository initRepository() {
        return new VoiceRepository();
    }
}
