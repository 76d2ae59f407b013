/*
 * Turns a bare trigger into a stream of Wi-Fi detail rows: each value posted to
 * mutableLiveDataDatas makes switchMap drop the previous source and observe a new one from
 * repository.datas(), so every trigger reads the connection again.
 */
package com.vellerio.app.ui.fragment.network_details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class NetworkDetailsFragmentViewModel extends BaseViewModel<NetworkDetailsRepository> {
    public LiveData<Resource<List<BaseNode>>> liveDataDatas;
    public MutableLiveData<Void> mutableLiveDataDatas;

    @Override
    protected NetworkDetailsRepository initRepository() {
        return new NetworkDetailsRepository();
    }


    public NetworkDetailsFragmentViewModel() {
        // The trigger is assigned inside the argument so the field exists before switchMap wraps
        // it.
        liveDataDatas = Transformations.switchMap(mutableLiveDataDatas = new MutableLiveData<>(),
                input -> repository.datas());
    }
}
