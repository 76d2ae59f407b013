/*
 * Supplies the document list as a LiveData that runs its scan on a ThreadPoolUtils worker thread
 * each time it becomes active. The scan reads every row of the external MediaStore Files
 * collection and keeps paths ending in ".docx", ".xlsx" or ".pptx". Each kept path is wrapped in a
 * FileChildNode, and the list is posted as a Resource.Success.
 */
package com.vellerio.app.ui.fragment.manager_doc;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class ManagerDocRepository extends BaseRepository {

    @NonNull
    public LiveData<Resource<List<BaseNode>>> datas() {
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BaseNode> list = new ArrayList<>();
                        ContentResolver cr = CommonData.getInstance().getContext().getContentResolver();
                        Uri uri = MediaStore.Files.getContentUri("external");
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        // The finally block closes the cursor even when getColumnIndexOrThrow
                        // throws because the DATA column is missing.
                        try {
                            int _data_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                            while (cursor.moveToNext()) {
                                String _data = cursor.getString(_data_index);
                                // Matching is case-sensitive and covers only these three suffixes,
                                // so "report.DOCX" and "notes.doc" are left out. Rows whose path
                                // is null are skipped.
                                if (_data != null && (_data.endsWith(".docx") || _data.endsWith(".xlsx")
                                        || _data.endsWith(".pptx"))) {
                                    list.add(new FileChildNode(_data, false));
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                        // An empty result is still a Success, and the fragment then shows its
                        // empty state.
                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(list);
                        postValue(success);
                    }
                });
            }
        };
    }
}
