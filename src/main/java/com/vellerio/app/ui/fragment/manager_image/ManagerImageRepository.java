/*
 * Builds the image list on a background thread each time the returned LiveData becomes active.
 * Paths come from the finished InitScan image list when it has entries, and otherwise from a
 * MediaStore query filtered to .png and .jpg. They are grouped by their file's modification date
 * into FileGroupNode entries holding FileChildNode items, with the reverse-ordered date key first,
 * and posted as a Resource.Success.
 */
package com.vellerio.app.ui.fragment.manager_image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.scan.InitScan;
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

public class ManagerImageRepository extends BaseRepository {


    public LiveData<Resource<List<BaseNode>>> datas() {
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                // onActive fires whenever an observer makes this LiveData active, so each
                // activation starts a new scan. postValue is used because the work runs off the
                // main thread.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BaseNode> datas = new ArrayList<>();
                        List<String> images = new ArrayList<>();
                        // The MediaStore query runs both when the scan has not completed and when
                        // it completed with an empty image list.
                        if (InitScan.getInstance().status_image == InitScan.SCANSTATUS.COMPLETE) {
                            // 如果文件目录已经扫描完成，则从文件目录中查找
                            if (InitScan.getInstance().getImagePath().size() > 0) {
                                images.addAll(InitScan.getInstance().getImagePath());
                            } else {
                                Uri uri = MediaStore.Files.getContentUri("external");
                                ContentResolver resolver = CommonData.getInstance().getContext().getContentResolver();
                                // Queries every row and column of external files but reads only
                                // the DATA path. The suffix match is case-sensitive, so names such
                                // as photo.JPG or photo.jpeg are not collected.
                                Cursor cursor = resolver.query(uri, null, null, null, null);
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                                while (cursor.moveToNext()) {
                                    String path = cursor.getString(column_index);
                                    if (path != null && (path.endsWith(".png") || path.endsWith(".jpg"))) {
                                        images.add(path);
                                    }
                                }
                                cursor.close();
                            }
                        } else {
                            Uri uri = MediaStore.Files.getContentUri("external");
                            ContentResolver resolver = CommonData.getInstance().getContext().getContentResolver();
                            Cursor cursor = resolver.query(uri, null, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                            while (cursor.moveToNext()) {
                                String path = cursor.getString(column_index);
                                if (path != null && (path.endsWith(".png") || path.endsWith(".jpg"))) {
                                    images.add(path);
                                }
                            }
                            cursor.close();
                        }
                        // TreeMap keeps the date keys sorted. Paths within one day keep the order
                        // in which they were collected.
                        Map<String, List<String>> datet2Files = new TreeMap<>();
                        for (String path : images) {
                            File file = new File(path);
                            // File.lastModified returns 0 for a file that no longer exists, so
                            // such a path is grouped under the date of the epoch.
                            String date = CommonData.yyyy_MM_dd.format(new Date(file.lastModified()));
                            List<String> fileNodes = datet2Files.get(date);
                            if (fileNodes == null) {
                                fileNodes = new ArrayList<>();
                                datet2Files.put(date, fileNodes);
                            }
                            fileNodes.add(path);
                        }
                        // descendingMap walks the keys in reverse string order, so the largest
                        // formatted date becomes the first group.
                        Map<String, List<String>> last = ((TreeMap) datet2Files).descendingMap();
                        for (String key : last.keySet()) {
                            List<String> files = last.get(key);
                            List<BaseNode> list = new ArrayList<>();
                            for (String path : files) {
                                FileChildNode fileChildNode = new FileChildNode(path, false);
                                list.add(fileChildNode);
                            }
                            FileGroupNode fileGroupNode = new FileGroupNode(key, false, list);
                            datas.add(fileGroupNode);
                        }

                        // An empty list is still posted as Success; the fragment then shows its
                        // empty view.
                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(datas);
                        postValue(success);
                    }
                });
            }
        };
    }
}
