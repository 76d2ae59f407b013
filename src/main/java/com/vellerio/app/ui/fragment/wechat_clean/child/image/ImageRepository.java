/*
 * Finds image files on a worker thread and turns their paths into a two-level node list. Each path
 * from WeChatClearCoreUtils.image() is filed under a key made by formatting its last-modified time
 * with CommonData.yyyy_MM_dd. Each key then becomes a FileGroupNode holding one FileChildNode per
 * path, and the list is posted as a Resource.Success.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.image;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.app.utils.WeChatClearCoreUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ImageRepository extends BaseRepository {
    /**
     * Returns a new LiveData on each call, and nothing runs until it has an active observer.
     * LiveData calls onActive whenever its active observer count goes from zero to one, so each
     * reactivation scans the files again.
     */
    LiveData<Resource<List<BaseNode>>> datas(){
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                // The file walk runs off the main thread, which is why the result is sent with
                // postValue rather than setValue.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                     @Override
                     public void run() {
                        List<String> temps = WeChatClearCoreUtils.image();
                        List<BaseNode> nodeList = new ArrayList<>();
                        // The TreeMap orders the groups by the ascending string order of their
                        // keys, not by the order the files were found.
                        Map<String, List<String>> stringListMap = new TreeMap<>();
                        for(String temp : temps){
                            File file = new File(temp);
                            // File.lastModified returns 0 for a missing or unreadable path, so
                            // such files are grouped under the key for time zero instead of
                            // failing.
                            String key = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                            List<String> stringList = stringListMap.get(key);
                            if(stringList == null){
                                stringList = new ArrayList<>();
                                stringListMap.put(key, stringList);
                            }
                            stringList.add(temp);
                        }
                        Set<String> keySet = stringListMap.keySet();
                        for(String key : keySet){
                            List<String> stringList = stringListMap.get(key);
                            List<BaseNode> sources = new ArrayList<>();
                            for(String temp : stringList){
                                FileChildNode fileChildNode = new FileChildNode(temp, false);
                                sources.add(fileChildNode);
                            }
                            FileGroupNode fileGroupNode = new FileGroupNode(key, false, sources);
                            nodeList.add(fileGroupNode);
                        }
                        // An empty path list still posts a Success, with an empty node list.
                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(nodeList);
                        postValue(success);
                     }
                });
            }
        };
    }
}
