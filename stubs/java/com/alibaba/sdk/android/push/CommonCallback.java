package com.alibaba.sdk.android.push;

/**
 * Stand-in for com.alibaba.sdk.android.push.CommonCallback (Aliyun push): not served by any
 * registry; only the members this app calls. Called on the main thread.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
