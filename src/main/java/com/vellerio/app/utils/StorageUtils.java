package com.vellerio.app.utils;

import android.os.Environment;

import java.io.File;

/**
 * Sizes of the phone's shared storage, in bytes.
 */
public class StorageUtils {

    /**
     * Total bytes of the volume holding the shared storage.
     */
    public static long getTotalSize() {
        File file = Environment.getExternalStorageDirectory();
        return file.getTotalSpace();
    }

    /**
     * Bytes this app can still write on that volume.
     */
    public static long getAvailableLength() {
        File file = Environment.getExternalStorageDirectory();
        return file.getUsableSpace();
    }
}
