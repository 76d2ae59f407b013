/*
 * Holds one trigger LiveData and one result LiveData for each APK group. Each time a value is set
 * or posted on a trigger, switchMap calls the matching repository method and forwards the LiveData
 * it returns to observers. The fragment posts null to both triggers to start loading.
 */
package com.vellerio.app.ui.fragment.manager_apk;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class ManagerApkFragmentViewModel extends BaseViewModel<ManagerApkRepository> {

    public MutableLiveData<Void> mutableLiveDataApkInstall = new MutableLiveData<Void>();
    public MutableLiveData<Void> mutableLiveDataApkNotInstall = new MutableLiveData<Void>();

    public LiveData<Resource<List<ApkInstallRecyclerViewAdapter.Item>>> liveDataApkInstall;
    public LiveData<Resource<List<ApkNotInstallRecyclerViewAdapter.Item>>> liveDataApkNotInstall;

    @Override
    protected ManagerApkRepository initRepository() {
        return new ManagerApkRepository();
    }

    {
        // The lambda reads repository only when the trigger fires, not while this initializer
        // runs, so the repository only has to exist by the first post.
        liveDataApkInstall = Transformations.switchMap(mutableLiveDataApkInstall,
                input -> {
                    return repository.installDatas();
                });

        liveDataApkNotInstall = Transformations.switchMap(mutableLiveDataApkNotInstall,
                input -> {
                    return repository.notInstallDatas();
                });
    }
}
