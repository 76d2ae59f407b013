/*
 * Builds the three settings rows from the current CommonData values each time the LiveData becomes
 * active. Reopening the screen therefore shows the toggles the adapter saved. Row names must match
 * the literals in the adapter's handlerClick, or tapping a row will not save its value.
 */
package com.vellerio.app.ui.fragment.settings;

import androidx.lifecycle.LiveData;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class SettingsRepository extends BaseRepository {

    public LiveData<Resource<List<SettingsRecyclerViewAdapter.Item>>> datas() {
        return new LiveData<Resource<List<SettingsRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                List<SettingsRecyclerViewAdapter.Item> items = new ArrayList<>();
                items.add(new SettingsRecyclerViewAdapter.Item(R.mipmap.image_settings_lock_screen, "锁屏保护", CommonData.getInstance().lockScreenProtection()));
                items.add(new SettingsRecyclerViewAdapter.Item(R.mipmap.image_settings_notification, "常驻通知栏", CommonData.getInstance().residentNoticeBoard()));
                items.add(new SettingsRecyclerViewAdapter.Item(R.mipmap.image_settings_background_reminder, "后台提醒", CommonData.getInstance().backgroundReminder()));
                // Delivered through postValue, so the observer receives the list after onActive
                // returns rather than during it.
                postValue(new Resource.Success<>(items));
            }
        };
    }
}
