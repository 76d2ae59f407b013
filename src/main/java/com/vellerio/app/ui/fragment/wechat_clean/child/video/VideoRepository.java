/*
 * Scans for video file paths on a worker thread and buckets them by each file's formatted
 * last-modified date. It then publishes one group node per date, each holding one child node per
 * path. The returned LiveData does nothing until it gains an active observer, and then it posts a
 * single Success result.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.video;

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

public class VideoRepository extends BaseRepository {
    LiveData<Resource<List<BaseNode>>> datas() {
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                // The scan runs off the main thread, so the result goes out through postValue
                // rather than setValue. onActive fires again each time this LiveData becomes
                // active, which repeats the whole scan.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> strings = WeChatClearCoreUtils.video();
                        List<BaseNode> list = new ArrayList<>();
                        // TreeMap keeps the groups in ascending string order of the formatted date
                        // key, whatever order the paths were found in.
                        Map<String, List<String>> map = new TreeMap<>();
                        for (String path : strings) {
                            File file = new File(path);
                            // Paths whose last-modified times format to the same string share one
                            // group. A file that no longer exists reports 0 from lastModified, so
                            // it is dated at the epoch.
                            String date = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                            List<String> group = map.get(date);
                            if (group == null) {
                                group = new ArrayList<>();
                                map.put(date, group);
                            }
                            group.add(path);
                        }
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            List<String> group = map.get(key);
                            List<BaseNode> groupList = new ArrayList<>();
                            for (String path : group) {
                                FileChildNode fileChildNode = new FileChildNode(path, false);
                                groupList.add(fileChildNode);
                            }
                            FileGroupNode fileGroupNode = new FileGroupNode(key, false, groupList);
                            list.add(fileGroupNode);
                        }
                        // An empty scan still posts Success with an empty list, and the fragment
                        // shows that as its empty state.
                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(list);
                        postValue(success);
                    }
                });
            }
        };
    }
}
