/*
 * Exposes the image list as a switchMap over a trigger. Each value posted to mutableLiveDataDatas
 * asks the repository for a new LiveData, and liveDataDatas forwards whatever that newest source
 * posts.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.image;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class WeChatCleanImageFragmentViewModel extends BaseViewModel<ImageRepository> {
    public LiveData<Resource<List<BaseNode>>> liveDataDatas;
    /**
     * Its value is never read, since only the act of posting matters; the fragment posts null.
     */
    public MutableLiveData<Void> mutableLiveDataDatas;

    public WeChatCleanImageFragmentViewModel(){
        mutableLiveDataDatas = new MutableLiveData<>();

        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas, new Function<Void, LiveData<Resource<List<BaseNode>>>>() {
            @Override
            public LiveData<Resource<List<BaseNode>>> apply(Void input) {
                return repository.datas();
            }
        });
    }

    @Override
    protected ImageRepository initRepository() {
        // Returns a fresh ImageRepository each time it is called.
        return new ImageRepository();
    }
}
