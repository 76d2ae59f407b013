/*
 * Defines the key and category strings that describe analytics events, and passes a map of string
 * event fields to the track method of the object returned by UM.getInstance().
 */
package com.vellerio.app.sdk.track;

import com.vellerio.app.sdk.UM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件统计
 */
public class AppTrack {

    /**
     * 事件关键词
     */
    public interface EVENT_KEY{
        /**事件分类*/
        String CATEGORY = "category";
        /**按钮名称*/
        String BUTTON_NAME = "button_name";
        /**页面名称*/
        String PAGE_NAME = "page_name";
    }

    /**
     * 事件分类
     */
    public interface EVENT_CATEGORY{
        /**按钮点击*/
        String BUTTON_CLICK = "button_click";
        /**页面进入*/
        String PAGE_ENTER = "page_enter";
        /**页面退出*/
        String PAGE_EXIT = "page_exit";
    }

    public static void track(JSONObject jsonObject){


    }

    /**
     * The entries are copied into a new Map<String, Object> because Java generics don't let a
     * Map<String, String> stand in for a Map<String, Object>; a null map makes HashMap.putAll
     * throw a NullPointerException.
     */
    public static void track(Map<String, String> map){

        Map<String, Object> data = new HashMap<>();
        data.putAll(map);
        UM.getInstance().track(data);
    }
}
