/*
 * Turns each value posted to mutableLiveDataDatas into a new repository scan, and liveDataDatas
 * follows only the LiveData returned for the latest post.
 */
package com.vellerio.app.ui.fragment.recent_files.screenshots;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class ScreenshotsFragmentViewModel extends BaseViewModel<ScreenshotsRepository> {

    /**
     * Acts only as a trigger: its type is Void, so the values posted to it carry no data.
     */
    MutableLiveData<Void> mutableLiveDataDatas;
    public LiveData<Resource<List<BaseNode>>> liveDataDatas;

    public ScreenshotsFragmentViewModel() {
        super();

        mutableLiveDataDatas = new MutableLiveData<>();
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas,input -> {
            return repository.datas();
        });
    }

    @Override
    protected ScreenshotsRepository initRepository() {
        return new ScreenshotsRepository();
    }
}
