package com.vellerio.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a file with another app chosen by the file's type.
 */
public class AndroidOpenFileUtils {

    /**
     * The authority of the FileProvider declared in the manifest.
     */
    private static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * The MIME type from the file name's extension, or any type when it is unknown.
     */
    private static String getMimeType(String path) {
        String mimeType = null;
        int index = path.lastIndexOf('.');
        if (index >= 0 && index < path.length() - 1) {
            String extension = path.substring(index + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType == null ? "*/*" : mimeType;
    }

    public static void openFileByPath(Context context, String path) {
        open(context, path, getMimeType(path));
    }

    /**
     * Hands the file to the app that handles the type, through a content:// uri with read access.
     */
    static void open(Context context, String path, String mimeType) {
        try {
            Uri uri = FileProvider.getUriForFile(context, getAuthority(context), new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().show("没有可以打开此文件的应用");
        } catch (IllegalArgumentException e) {
            // The file lies outside the paths shared by the FileProvider.
            ToastUtils.getInstance().show("无法打开此文件");
        }
    }
}
