/*
 * Scans received file paths on a worker thread and groups them by formatted last-modified date
 * into group nodes that hold child nodes for the tree list. datas() returns a new LiveData whose
 * onActive starts the scan, so work begins only once an observer is active, and the whole result
 * arrives as one Resource.Success.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.file;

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

public class FileRepository extends BaseRepository {

    /**
     * 获取接收的文件，按修改日期分组。
     *
     * @return 分组后的文件节点。
     */
    LiveData<Resource<List<BaseNode>>> datas() {
        // Each call builds a fresh LiveData, and onActive runs each time it gains its first active
        // observer, so every activation rescans and posts again.
        return new LiveData<Resource<List<BaseNode>>>() {

            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        /**接收的文件*/
                        List<String> paths = WeChatClearCoreUtils.receiveFiles();
                        /**结果*/
                        List<BaseNode> list = new ArrayList<>();
                        /**整理*/
                        Map<String, List<String>> map = new TreeMap<>();
                        for (String i : paths) {
                            File file = new File(i);
                            /**保存分类的key*/
                            String yyyy_MM_dd = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                            /**当前日期下的文件地址集合*/
                            List<String> path = map.get(yyyy_MM_dd);
                            if (path == null) {
                                path = new ArrayList<>();
                                map.put(yyyy_MM_dd, path);
                            }
                            path.add(i);
                        }
                        for (String i : map.keySet()) {
                            /**获取当前key对应的文件数据*/
                            List<String> path = map.get(i);
                            /**当前日期下的文件节点*/
                            List<BaseNode> baseNodes = new ArrayList<>();
                            for (String j : path) {
                                baseNodes.add(new FileChildNode(j, false));
                            }
                            list.add(new FileGroupNode(i, false, baseNodes));
                        }
                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(list);
                        // postValue may be called from any thread, unlike setValue, which suits
                        // the Runnable given to runSubThread; no paths posts an empty list.
                        postValue(success);
                    }
                });
            }
        };
    }
}
