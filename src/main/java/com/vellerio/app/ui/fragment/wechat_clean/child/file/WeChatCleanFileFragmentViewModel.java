/*
 * Links a trigger to the file repository: each value set on mutableLiveDataDatas makes switchMap
 * call repository.datas() for a fresh LiveData, and liveDataDatas emits that LiveData's grouped
 * result.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.file;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class WeChatCleanFileFragmentViewModel extends BaseViewModel<FileRepository> {

    public MutableLiveData<Void> mutableLiveDataDatas = new MutableLiveData<>();
    public LiveData<Resource<List<BaseNode>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, input -> repository.datas());

    @Override
    protected FileRepository initRepository() {
        return new FileRepository();
    }
}
