/*
 * Scans voice file paths on a worker thread and turns them into a two-level list: one group node
 * per last-modified day, each holding an unselected child node per file. The LiveData returned by
 * datas runs the scan when it becomes active and delivers one success result with postValue,
 * because the work is off the main thread.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.voice;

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
import java.util.TreeMap;

public class VoiceRepository extends BaseRepository {

    /**
     * Each call builds a new LiveData, so asking again gives a fresh scan; the view model does
     * this through switchMap.
     */
    LiveData<Resource<List<BaseNode>>> datas() {
        return new LiveData<Resource<List<BaseNode>>>() {
            // onActive runs each time the observer count rises from zero, so becoming active again
            // repeats the scan.
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {

                        List<String> filePaths = WeChatClearCoreUtils.voice2();
                        List<BaseNode> temp = new ArrayList<>();

                        // group the voice files by their last-modified day
                        Map<String, List<String>> filterPaths = new TreeMap<>();
                        for (String filePath : filePaths) {
                            File file = new File(filePath);
                            // Files with the same formatted day string share one bucket, and the
                            // TreeMap orders the groups by the key's natural string order.
                            String key = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                            if (filterPaths.get(key) == null) {
                                filterPaths.put(key, new ArrayList<>());
                            }
                            filterPaths.get(key).add(filePath);
                        }


                        for (String key : filterPaths.keySet()) {
                            List<String> paths = filterPaths.get(key);
                            List<BaseNode> child = new ArrayList<>();
                            for (String filePath : paths) {
                                child.add(new FileChildNode(filePath, false));
                            }
                            temp.add(new FileGroupNode(key, false, child));
                        }


                        // An empty path list still posts a success, with no groups in it.
                        Resource<List<BaseNode>> value = new Resource.Success<>(temp);
                        postValue(value);


                    }
                });
            }
        };
    }

}
