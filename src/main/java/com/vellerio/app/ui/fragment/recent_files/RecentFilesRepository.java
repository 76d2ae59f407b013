/*
 * Scans shared storage for the recent-files screen and delivers the results as LiveData holding
 * Resource.Success lists. Each method returns a new LiveData whose scan starts in onActive. The
 * scan therefore runs on a ThreadPoolUtils background thread each time that LiveData goes from no
 * active observers to one. The finished list is posted with postValue, which may be called off the
 * main thread, and every Item starts unselected.
 */
package com.vellerio.app.ui.fragment.recent_files;

import android.os.Environment;

import androidx.lifecycle.LiveData;

import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentFilesRepository extends BaseRepository {

    /**
     * Collects .png and .jpg files directly inside Pictures, then those in DCIM/Screenshots, into
     * one list in that order. endsWith is case-sensitive, so names ending .PNG or .jpeg are left
     * out, and subfolders are not entered.
     */
    LiveData<Resource<List<RecentFilesImageRecyclerViewAdapter.Item>>> imageDatas(){
        return new LiveData<Resource<List<RecentFilesImageRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // The phone storage's folders. listFiles() returns null for a missing or
                        // unreadable folder, and that gives an empty list instead of an error.
                        File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
                        File[] files = file.listFiles();
                        List<RecentFilesImageRecyclerViewAdapter.Item> datas = new ArrayList<>();
                        if (files != null){
                            for (File file1 : files){
                                if (file1.getName().endsWith(".png") || file1.getName().endsWith(".jpg")){
                                    datas.add(new RecentFilesImageRecyclerViewAdapter.Item(file1.getPath(),false));
                                }
                            }
                        }
                        // The same variable is reused for the second folder, and its matches are
                        // appended after the Pictures ones.
                        file = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots");
                        files = file.listFiles();
                        if (files != null){
                            for (File file1 : files){
                                if (file1.getName().endsWith(".png") || file1.getName().endsWith(".jpg")){
                                    datas.add(new RecentFilesImageRecyclerViewAdapter.Item(file1.getPath(),false));
                                }
                            }
                        }
                        // A raw Resource.Success wraps the list, and the fragment reads it back
                        // through getData().
                        Resource.Success success = new Resource.Success(datas);
                        postValue(success);
                    }
                });
            }
        };
    }

    /**
     * Lists every direct child of Download, folders included, with no name filter. A missing or
     * unreadable Download makes listFiles return null, which yields an empty list.
     */
    LiveData<Resource<List<RecentFilesFileRecyclerViewAdapter.Item>>> filesDatas(){
        return new LiveData<Resource<List<RecentFilesFileRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(Environment.getExternalStorageDirectory(), "Download");
                        File[] files = file.listFiles();
                        List<RecentFilesFileRecyclerViewAdapter.Item> datas = new ArrayList<>();
                        if (files != null){
                            for (File file1 : files){
                                datas.add(new RecentFilesFileRecyclerViewAdapter.Item(file1.getPath(),false));
                            }
                        }
                        Resource.Success success = new Resource.Success(datas);
                        postValue(success);
                    }
                });
            }
        };
    }
}
