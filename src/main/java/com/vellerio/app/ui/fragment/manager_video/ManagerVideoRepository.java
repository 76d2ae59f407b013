/*
 * Scans MediaStore for video files on a worker thread, groups their paths by the formatted
 * last-modified date of each file, and publishes them as group and child nodes inside a Success
 * resource. The work is started from the returned LiveData's `onActive`, so it runs each time that
 * LiveData gains an active observer, and the result is delivered with `postValue`.
 */
package com.vellerio.app.ui.fragment.manager_video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.adapter.node.FileGroupNode;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ManagerVideoRepository extends BaseRepository {
    private static final String TAG = "ManagerVideoRepository::Java";

    public ManagerVideoRepository() {
    }

    public LiveData<Resource<List<BaseNode>>> datas() {
        // `onActive` fires on each change from no active observers to one, so every activation
        // starts a fresh scan.
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                // Runs off the main thread, which is why the result is sent with `postValue`
                // rather than `setValue`.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BaseNode> nodes = new ArrayList<>();

                        ContentResolver contentResolver = CommonData.getInstance().getContext().getContentResolver();

                        AppLogUtils.log(TAG, "开始查询 :");

                        // Every external MediaStore file is queried with all columns, and videos
                        // are picked out below by MIME type or path suffix rather than by a
                        // selection clause.
                        Cursor cursor = contentResolver.query(
                                MediaStore.Files.getContentUri("external"),
                                null,
                                null,
                                null,
                                null);
                        AppLogUtils.log(TAG, "结束查询 :");
                        // `getColumnIndexOrThrow` throws IllegalArgumentException if a column is
                        // absent; the video column names used here are the shared MediaStore file
                        // columns.
                        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                        int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                        int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                        List<String> paths = new ArrayList<>();
                        AppLogUtils.log(TAG, "开始筛选 :");
                        while (cursor.moveToNext()) {
                            String data = cursor.getString(dataColumn);
                            // Rows with a video MIME type, or an ".mp4" path in any case, are kept;
                            // rows with no path are skipped.
                            String mimeType = cursor.getString(mimeTypeColumn);
                            // For example, a row with MIME type "video/webm" is kept, and so is
                            // "/x/CLIP.MP4" with a null MIME type; a row with a null path is
                            // skipped whatever its type.
                            if (data != null && ((mimeType != null && mimeType.startsWith("video/"))
                                    || data.toLowerCase(Locale.ROOT).endsWith(".mp4"))) {
                                paths.add(data);
                            }
                        }
                        // The cursor is closed once the paths have been copied out, before any
                        // file access happens.
                        cursor.close();
                        AppLogUtils.log(TAG, "结束筛选 :");
                        // 对文件按修改日期进行分组
                        TreeMap<String, List<String>> treeMap = new TreeMap<>();
                        for (String path : paths) {
                            File file = new File(path);
                            // `lastModified` returns 0 for a missing file, so such paths are
                            // grouped under the formatted epoch time.
                            String date = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                            List<String> datePaths = treeMap.get(date);
                            if (datePaths == null) {
                                datePaths = new ArrayList<>();
                                treeMap.put(date, datePaths);
                            }
                            datePaths.add(path);
                        }
                        // 降序
                        Map<String, List<String>> descendingMap = treeMap.descendingMap();
                        Set<String> keys = descendingMap.keySet();
                        for (String key : keys) {
                            List<BaseNode> childrens = new ArrayList<>();
                            for (String path : descendingMap.get(key)) {
                                // Each child and each group starts out unselected.
                                childrens.add(new FileChildNode(path, false));
                            }
                            FileGroupNode fileGroupNode = new FileGroupNode(key, false, childrens);
                            nodes.add(fileGroupNode);
                        }
                        // The result is always a Success, and the list is empty when no video
                        // matches, which is what makes the fragment show its empty state.
                        Resource<List<BaseNode>> resource = new Resource.Success<>(nodes);
                        postValue(resource);
                    }
                });
            }
        };
    }
}
