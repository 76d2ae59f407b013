/*
 * Wraps Umeng analytics. init configures the SDK for a phone with automatic page collection and
 * turns off its logging and uncaught-exception capture. onResume and onPause forward activity
 * lifecycle events to MobclickAgent, and track sends a map as a custom event.
 */
package com.vellerio.app.sdk;

import android.content.Context;
import android.util.Log;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.utils.AppConfigUtils;
import com.vellerio.app.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

public class UM {
    private static final String TAG = "UM";

    private static UM instance;

    public static synchronized UM getInstance() {
        if (instance == null) {
            instance = new UM();
        }
        return instance;
    }
    public void init(Context context) {
        AppConfigUtils.getInstance().getUmengAppkey();
        //初始化SDK
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        //设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //关闭日志
        UMConfigure.setLogEnabled(false);

        //关闭错误收集功能
        MobclickAgent.setCatchUncaughtExceptions(false);

        // This calls the SDK's own getTestDeviceInfo, not the static method of the same name
        // below.
        String[] info = UMConfigure.getTestDeviceInfo(context);
        Log.e(TAG, "umeng test device info : " + GsonUtils.getInstance().getGson().toJson(info));
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * The map's "category" entry names the event, and the whole map, that entry included, is sent
     * as its attributes, so {category=buy, id=7} becomes event buy with both pairs. With no
     * category the event is dropped; a non-String category throws ClassCastException, which is
     * caught and printed.
     */
    public void track(Map<String, Object> data) {
        try {
            String category = (String) data.get("category");
            if (category == null) {
                return;
            }
            MobclickAgent.onEventObject(CommonData.getInstance().getContext(), category, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 holds the device id and index 1 the MAC address; both stay null when context is
     * null, and a failing lookup leaves the remaining entries null.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if(context != null){
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e){
            }
        }
        return deviceInfo;
    }
}
