/*
 * Lists the entries of the Download folder under external storage on a background thread, wraps
 * each one as an unselected FileChildNode, and publishes the list as a Success resource.
 */
package com.vellerio.app.ui.fragment.recent_files.storage;

import android.os.Environment;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vellerio.app.ui.adapter.node.FileChildNode;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageRepository extends BaseRepository {

    /**
     * Each call returns a new LiveData whose scan runs every time it becomes active; `postValue`
     * hands the list to the main thread, and the list keeps whatever order `listFiles` gives,
     * which is not guaranteed.
     */
    public LiveData<Resource<List<BaseNode>>> datas() {
        return new LiveData<Resource<List<BaseNode>>>() {
            @Override
            protected void onActive() {
                super.onActive();
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BaseNode> baseNodeList = new ArrayList<>();
                        // listFiles() returns null when the directory is missing or unreadable
                        File[] files = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
                        // A null listing still posts an empty Success, so observers always get a
                        // result and the screen can leave its loading state.
                        if (files != null) {
                            for (File file : files) {
                                BaseNode baseNode = new FileChildNode(file.getPath(), false);
                                baseNodeList.add(baseNode);
                            }
                        }
                        Resource.Success<List<BaseNode>> success = new Resource.Success<>(baseNodeList);
                        postValue(success);
                    }
                });
            }
        };
    }

}
