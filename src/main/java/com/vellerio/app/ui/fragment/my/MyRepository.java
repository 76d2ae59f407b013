/*
 * Supplies the menu entries from code, with no I/O. Each call to datas() returns a new LiveData
 * that builds a five-entry list and posts it as Resource.Success once it becomes active.
 */
package com.vellerio.app.ui.fragment.my;

import androidx.lifecycle.LiveData;

import com.vellerio.app.R;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class MyRepository extends BaseRepository {

    public MyRepository() {
    }

    public LiveData<Resource<List<MyRecyclerViewAdapter.Item>>> datas() {
        return new LiveData<Resource<List<MyRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<MyRecyclerViewAdapter.Item> datas = new ArrayList<>();
                // The label text is also the value the adapter passes to
                // FragmentManager.natigation on click.
                datas.add(new MyRecyclerViewAdapter.Item(R.mipmap.image_my_settings, "设置"));
                datas.add(new MyRecyclerViewAdapter.Item(R.mipmap.image_my_version_update, "版本更新"));
                datas.add(new MyRecyclerViewAdapter.Item(R.mipmap.image_my_feedback, "问题反馈"));
                datas.add(new MyRecyclerViewAdapter.Item(R.mipmap.image_my_user_server_proto, "软件许可及服务协议"));
                datas.add(new MyRecyclerViewAdapter.Item(R.mipmap.image_my_privacy, "用户隐私政策"));
                // postValue works from any thread and delivers the list to observers on the main
                // thread.
                postValue(new Resource.Success(datas));
            }
        };
    }
}
