/*
 * Supplies the fixed permission explanation list. datas() returns a new LiveData that builds three
 * items, each pairing a permission constant with a title and description text, and posts them as a
 * Success in onActive, so they are rebuilt each time it becomes active.
 */
package com.vellerio.app.ui.fragment.permission;

import android.Manifest;

import androidx.lifecycle.LiveData;

import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class PermissionRepository extends BaseRepository {

    LiveData<Resource<List<PermissionRecyclerViewAdapter.Item>>> datas() {
        return new LiveData<Resource<List<PermissionRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<PermissionRecyclerViewAdapter.Item> datas = new ArrayList<>();
                datas.add(new PermissionRecyclerViewAdapter.Item(Manifest.permission.READ_PHONE_STATE,
                        "电话设备权限", "获取设备号，方便校验信息及账号安全"));
                datas.add(new PermissionRecyclerViewAdapter.Item(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "存储权限", "检测缓存及图片等信息，降低流量消耗"));
                datas.add(new PermissionRecyclerViewAdapter.Item(Manifest.permission.ACCESS_FINE_LOCATION,
                        "位置权限", "获取您的粗略信息，推荐附近免费WiFi"));
                // Wrapped in Resource.Success and delivered on the main thread later, where the
                // fragment's observer reads it through getData().
                postValue(new Resource.Success<>(datas));
            }
        };
    }

}
