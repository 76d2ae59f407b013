/*
 * Supplies the fixed menu entries as LiveData. Each one builds its list and posts it as a Success
 * resource whenever it becomes active. The view model creates a new instance of each for every
 * trigger it receives.
 */
package com.vellerio.app.ui.fragment.mobile_phone_slimming;

import androidx.lifecycle.LiveData;

import com.vellerio.app.R;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class MobilePhoneSlimmingRepository extends BaseRepository {

    public LiveData<Resource<List<Menu0RecyclerViewAdapter.Item>>> menus0() {
        return new LiveData<Resource<List<Menu0RecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // onActive runs each time the observer count goes from zero to one. The list is
                // rebuilt and posted again whenever the observing fragment becomes active, and
                // postValue delivers it on the main thread.
                List<Menu0RecyclerViewAdapter.Item> list = new ArrayList<Menu0RecyclerViewAdapter.Item>();
                list.add(new Menu0RecyclerViewAdapter.Item("图片", R.mipmap.image_image));
                list.add(new Menu0RecyclerViewAdapter.Item("视频", R.mipmap.image_video));
                list.add(new Menu0RecyclerViewAdapter.Item("音乐", R.mipmap.image_music));
                list.add(new Menu0RecyclerViewAdapter.Item("文档", R.mipmap.image_file));
                list.add(new Menu0RecyclerViewAdapter.Item("安装包", R.mipmap.image_apk));
                postValue(new Resource.Success<>(list));
            }
        };
    }

    public LiveData<Resource<List<Menu1RecyclerViewAdapter.Item>>> menus1() {
        return new LiveData<Resource<List<Menu1RecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<Menu1RecyclerViewAdapter.Item> list = new ArrayList<Menu1RecyclerViewAdapter.Item>();
                // The types are TYPE_0, TYPE_1, TYPE_0, so the first and third rows use the first
                // layout and send tracking events. Each title is also the navigation key the
                // adapter passes on.
                list.add(new Menu1RecyclerViewAdapter.Item(Menu1RecyclerViewAdapter.TYPE_0, R.mipmap.image_recent_files, "最近文件", "高效整理最近使用的文件"));
                list.add(new Menu1RecyclerViewAdapter.Item(Menu1RecyclerViewAdapter.TYPE_1, R.mipmap.image_wechat_clean_1, "微信清理", "微信聊天文件,图片,语音等"));
                list.add(new Menu1RecyclerViewAdapter.Item(Menu1RecyclerViewAdapter.TYPE_0, R.mipmap.image_clean_cache, "上网垃圾清理", "释放更多手机空间"));
                postValue(new Resource.Success<>(list));
            }
        };
    }
}
