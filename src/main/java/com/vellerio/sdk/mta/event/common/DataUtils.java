package com.vellerio.sdk.mta.event.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 事件时间
 */
public class DataUtils {

    /**
     * The create_at text of an event: the local time of the call, to the second.
     */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
