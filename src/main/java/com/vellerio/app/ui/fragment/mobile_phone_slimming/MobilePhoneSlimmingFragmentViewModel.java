/*
 * Holds two trigger LiveData values, one per menu. Each is mapped with switchMap to a new
 * repository LiveData every time a value is posted, so observers of menus0 and menus1 always
 * follow the most recently created source.
 */
package com.vellerio.app.ui.fragment.mobile_phone_slimming;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class MobilePhoneSlimmingFragmentViewModel extends BaseViewModel<MobilePhoneSlimmingRepository> {

    public MutableLiveData<Void> mutableLiveDataMenus0 = new MutableLiveData<>();
    public MutableLiveData<Void> mutableLiveDataMenus1 = new MutableLiveData<>();

    public LiveData<Resource<List<Menu0RecyclerViewAdapter.Item>>> menus0 = Transformations.switchMap(mutableLiveDataMenus0, input -> repository.menus0());
    public LiveData<Resource<List<Menu1RecyclerViewAdapter.Item>>> menus1 = Transformations.switchMap(mutableLiveDataMenus1, input -> repository.menus1());

    @Override
    protected MobilePhoneSlimmingRepository initRepository() {
        return new MobilePhoneSlimmingRepository();
    }
}
