/*
 * Turns a Void trigger into the settings list. Each value set on mutableLiveDataDatas makes
 * switchMap request a fresh LiveData from the repository, and that source's emissions are
 * forwarded through liveDataDatas.
 */
package com.vellerio.app.ui.fragment.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class SettingsFragmentViewModel extends BaseViewModel<SettingsRepository> {

    MutableLiveData<Void> mutableLiveDataDatas;
    /**
     * The trigger is created inline as the switchMap source, so both fields refer to the same
     * object. The lambda reads repository only when the trigger fires, not when this field is
     * initialised.
     */
    LiveData<Resource<List<SettingsRecyclerViewAdapter.Item>>> liveDataDatas = Transformations.switchMap(mutableLiveDataDatas = new MutableLiveData<>(), input -> repository.datas());
    @Override
    protected SettingsRepository initRepository() {
        return new SettingsRepository();
    }
}
