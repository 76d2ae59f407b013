/*
 * Builds the emoji file list for the screen as groups of paths keyed by each file's last-modified
 * day. Each call returns a fresh LiveData. Whenever that LiveData becomes active, it starts a
 * background task. The task takes the finished scan's cached list, or filters afresh if that scan
 * is not complete, and buckets the paths into a TreeMap by formatted date. It then emits one group
 * node per date in reverse key order, each holding one child node per path.
 */
package com.vellerio.app.ui.fragment.wechat_clean.child.emoji;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.scan.InitScan;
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

/** @noinspection unchecked*/
public class EmojiRepository extends BaseRepository {
    LiveData<Resource<List<BaseNode>>> datas(){
        return new LiveData<Resource<List<BaseNode>>>() {
            // onActive fires each time the LiveData gains an active observer, so the grouping can
            // run more than once if observers come and go.
            @Override protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override public void run() {
                        List<BaseNode> fileGroupNodes = new ArrayList<>();
                        Map<String, List<String>> tempKeyToFiles = new TreeMap<>();
                        // Only a COMPLETE status reuses the scan result; any other status,
                        // including a scan still running, falls back to emojiFilter.
                        if (InitScan.getInstance().status_wx_emoji == InitScan.SCANSTATUS.COMPLETE) {
                            List<String> fileList = InitScan.getInstance().getWxEmoji();
                            for (String temp : fileList) {
                                File file = new File(temp);
                                // A path whose file is missing gets a lastModified of 0, so it
                                // lands under the key for the epoch date.
                                String key = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                                List<String> files = tempKeyToFiles.get(key);
                                if (files == null) {
                                    files = new ArrayList<>();
                                    tempKeyToFiles.put(key, files);
                                }
                                files.add(temp);
                            }
                        } else {
                            List<String> fileList = WeChatClearCoreUtils.emojiFilter();
                            for (String temp : fileList) {
                                File file = new File(temp);
                                String key = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                                List<String> files = tempKeyToFiles.get(key);
                                if (files == null) {
                                    files = new ArrayList<>();
                                    tempKeyToFiles.put(key, files);
                                }
                                files.add(temp);
                            }
                        }
                        // The cast holds only because the map built above is a TreeMap.
                        // descendingMap is a reversed view, so the greatest date string is emitted
                        // first and its group sits at the top of the list.
                        Map<String, List<String>> descendingMap = ((TreeMap<String, List<String>>) tempKeyToFiles).descendingMap();

                        for (String key : descendingMap.keySet()) {
                            List<String> files = descendingMap.get(key);
                            List<BaseNode> baseNodes = new ArrayList<>();
                            for (String temp : files) {
                                baseNodes.add(new FileChildNode(temp, false));
                            }
                            FileGroupNode fileGroupNode = new FileGroupNode(key, false, baseNodes);
                            fileGroupNodes.add(fileGroupNode);
                        }
                        // postValue is used because this runs off the main thread; an empty source
                        // still posts a Success holding an empty list.
                        postValue(new Resource.Success<>(fileGroupNodes));
                    }
                });
            }
        };
    }
}
