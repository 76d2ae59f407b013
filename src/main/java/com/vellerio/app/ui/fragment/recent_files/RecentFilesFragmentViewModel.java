/*
 * Holds two trigger LiveData and the result LiveData derived from them for the recent-files
 * screen. Each time a trigger gets a value, even null, switchMap asks the repository for a new
 * scan LiveData and switches the result to it. The fragment therefore starts a fresh scan just by
 * setting a trigger.
 */
package com.vellerio.app.ui.fragment.recent_files;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellerio.app.ui.base.BaseViewModel;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.List;

public class RecentFilesFragmentViewModel extends BaseViewModel<RecentFilesRepository> {
    /**
     * Void carries no data, so only the act of setting it matters; the fragment posts null.
     */
    public MutableLiveData<Void> mutableLiveDataFilesDatas = new MutableLiveData<Void>();
    public MutableLiveData<Void> mutableLiveDataImageDatas = new MutableLiveData<Void>();
    public LiveData<Resource<List<RecentFilesFileRecyclerViewAdapter.Item>>> liveDataFilesDatas;
    public LiveData<Resource<List<RecentFilesImageRecyclerViewAdapter.Item>>> liveDataImageDatas;

    @Override
    protected RecentFilesRepository initRepository() {
        return new RecentFilesRepository();
    }

    public RecentFilesFragmentViewModel() {
        // switchMap observes the trigger only while liveDataFilesDatas has an active observer.
        // When a new scan LiveData is returned, it stops forwarding from the previous one.
        liveDataFilesDatas = Transformations.switchMap(mutableLiveDataFilesDatas, new Function<Void, LiveData<Resource<List<RecentFilesFileRecyclerViewAdapter.Item>>>>() {
            @Override
            public LiveData<Resource<List<RecentFilesFileRecyclerViewAdapter.Item>>> apply(Void input) {
                return repository.filesDatas();
            }
        });
        liveDataImageDatas = Transformations.switchMap(mutableLiveDataImageDatas, new Function<Void, LiveData<Resource<List<RecentFilesImageRecyclerViewAdapter.Item>>>>() {
            @Override
            public LiveData<Resource<List<RecentFilesImageRecyclerViewAdapter.Item>>> apply(Void input) {
                return repository.imageDatas();
            }
        });
    }
}
