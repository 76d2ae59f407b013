/*
 * Any value set on mutableLiveDataWifiInfo, null included, makes switchMap drop its previous
 * source and observe a fresh repository.wifiInfo(). Each trigger therefore starts a new lookup,
 * and observers of liveDataWifiInfo see its result.
 */
package com.vellerio.app.ui.fragment.anti_rubbing_net;

import android.net.wifi.WifiInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

public class AntiRubbingNetFragmentViewModel extends BaseViewModel<AntiRubbingNetRepository> {

    public MutableLiveData mutableLiveDataWifiInfo = new MutableLiveData<>();
    public LiveData<Resource<WifiInfo>> liveDataWifiInfo = Transformations.switchMap(mutableLiveDataWifiInfo, o -> {
        return repository.wifiInfo();
    });

    @Override
    protected AntiRubbingNetRepository initRepository() {
        return new AntiRubbingNetRepository();
    }
}
