/*
 * Makes an event id by passing a random UUID's text through MD5Utils.md5.
 */
package com.vellerio.sdk.mta.event.common;

import java.util.UUID;

/**
 * id生成器
 */
public class EventIdUtils {

    public static String id() {
        return MD5Utils.md5(UUID.randomUUID().toString());
    }

}
