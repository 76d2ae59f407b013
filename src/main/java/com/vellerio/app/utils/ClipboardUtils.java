/*
 * Copies plain text to the system clipboard through one shared instance. Its ClipboardManager is
 * fetched once, from the context held by CommonData, when that instance is first created.
 */
package com.vellerio.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.vellerio.app.common.CommonData;

public class ClipboardUtils {

    private static ClipboardUtils instance;

    public static ClipboardUtils getInstance() {
        if (instance == null) {
            instance = new ClipboardUtils();
        }
        return instance;
    }

    private ClipboardManager cm;
    private ClipData mClipData;

    private ClipboardUtils() {
        cm = (ClipboardManager) CommonData.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setPrimaryClip(String text) {
        // Null text is ignored and leaves the clipboard as it was.
        if (text == null) {
            return;
        }
        mClipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(mClipData);
    }

}
