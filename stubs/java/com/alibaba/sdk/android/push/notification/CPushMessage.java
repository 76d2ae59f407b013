package com.alibaba.sdk.android.push.notification;

/**
 * Stand-in for com.alibaba.sdk.android.push.notification.CPushMessage, one pushed message
 * (Aliyun push): not served by any registry; only the members this app calls. MessageReceiver
 * builds it from the broadcast's extras.
 */
public class CPushMessage {
    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
