/*
 * Builds a LiveData that scans the MediaStore external files table for paths ending in .mp3. Each
 * match becomes a FileChildNode, and the list is delivered wrapped in Resource.Success. The scan
 * runs on a ThreadPoolUtils worker thread each time the LiveData becomes active, and postValue
 * hands the result back to the main thread.
 */
package com.vellerio.app.ui.fragment.manager_music;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class ManagerMusicRepository extends BaseRepository {

    //查询本地mp3文件
    public LiveData<Resource<List<BaseNode>>> datas(){
        LiveData<Resource<List<BaseNode>>> livedata = new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BaseNode> datas = new ArrayList<>();
                        String selection = null;
                        String[] selectionArgs = null;
                        String sortOrder = null;
                        Uri contentUri = MediaStore.Files.getContentUri("external");
                        // With a null projection, selection and sort order, the query returns all
                        // columns of every row unordered, and the filtering happens in Java below.
                        Cursor cursor = CommonData.getInstance().getContext().getContentResolver().query(contentUri,null,selection,selectionArgs,sortOrder);
                        try {
                            // getColumnIndexOrThrow throws IllegalArgumentException if the DATA
                            // column is missing; the finally block still closes the cursor.
                            int nameIndex  = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                            while(cursor.moveToNext()){
                                String filePath = cursor.getString(nameIndex);
                                // The suffix check is case-sensitive: "a.mp3" matches but "A.MP3"
                                // does not, and rows with a null path are skipped.
                                if(filePath != null && filePath.endsWith(".mp3")){
                                    datas.add(new FileChildNode(filePath, false));
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                        Resource<List<BaseNode>> data = new Resource.Success<>(datas);
                        // postValue is required here because the code runs off the main thread,
                        // where setValue would throw.
                        postValue(data);
                    }
                });
            }
        };
        return livedata;
    }
}
