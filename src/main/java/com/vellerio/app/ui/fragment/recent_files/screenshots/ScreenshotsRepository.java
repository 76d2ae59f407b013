/*
 * Scans two external storage folders for png and jpg files and turns them into group nodes keyed
 * by formatted date, each holding child nodes for its file paths. It then posts the list as a
 * Success resource from a worker thread.
 */
package com.vellerio.app.ui.fragment.recent_files.screenshots;

import android.os.Environment;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScreenshotsRepository extends BaseRepository {

    /**
     * Returns a new LiveData whose scan is started in onActive, on a background thread. It rescans
     * each time the LiveData gains an active observer.
     */
    public LiveData<Resource<List<BaseNode>>> datas(){
        return new LiveData<Resource<List<BaseNode>>>(){
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(() -> {
                List<BaseNode> data = new ArrayList<>();

                // images grouped by last-modified date, sorted by date key
                File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
                // listFiles returns null when the folder is missing or cannot be read, so that
                // folder is skipped instead of failing the scan.
                File files[] = file.listFiles();
                Map<String,List<String>> groupFiles = new TreeMap<>();
                if(files != null){
                    for(File f : files){
                        // The suffix test is case-sensitive, so a file named shot.PNG is left out.
                        if(f.getName().endsWith(".png") || f.getName().endsWith(".jpg")){
                            // Files whose last-modified times format to the same text share one
                            // group.
                            String key = CommonData.yyyy_MM_dd.format(new Date(f.lastModified()));
                            List<String> groupFile = groupFiles.get(key);
                            if(groupFile == null){
                                groupFile = new ArrayList<>();
                                groupFiles.put(key,groupFile);
                            }
                            groupFile.add(f.getPath());
                        }
                    }
                }

                // This second folder merges into the same map, so a date with images in both
                // folders yields one group that lists the Pictures files first.
                file = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots");
                files = file.listFiles();
                if(files != null){
                    for(File f : files){
                        if(f.getName().endsWith(".png") || f.getName().endsWith(".jpg")){
                            String key = CommonData.yyyy_MM_dd.format(new Date(f.lastModified()));
                            List<String> groupFile = groupFiles.get(key);
                            if(groupFile == null){
                                groupFile = new ArrayList<>();
                                groupFiles.put(key,groupFile);
                            }
                            groupFile.add(f.getPath());
                        }
                    }
                }

                // TreeMap iterates its keys in ascending string order, which sets the group order,
                // while the children keep the order listFiles returned.
                for(String key : groupFiles.keySet()){
                    List<String> groupFile = groupFiles.get(key);
                    List<BaseNode> childNodes = new ArrayList<>();
                    for(String filePath : groupFile){
                        childNodes.add(new FileChildNode(filePath,false));
                    }
                    data.add(new FileGroupNode(key,false,childNodes));
                }

                // postValue hands the list to the main thread. If neither folder holds a match,
                // the list is empty and the fragment shows its empty state.
                this.postValue(new Resource.Success<>(data));
                });
            }
        };
    }

}
