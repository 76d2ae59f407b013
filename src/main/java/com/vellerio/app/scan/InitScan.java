/*
 * Process-wide singleton that indexes files for the cleaner screens: startScan sorts MediaStore
 * paths into apk, image, music, video and document lists by file ending, and startScanWeChatClean
 * fills five wx lists from WeChatClearCoreUtils. Each list has a public status field that readers
 * poll: INIT before any scan, ING while its list is being rebuilt and COMPLETE once it is filled.
 * startScans runs both scans in order on a worker thread, and the getters hand out the live lists
 * that thread clears and refills, so their contents hold only while the matching status is
 * COMPLETE.
 */
package com.vellerio.app.scan;

import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.app.utils.WeChatClearCoreUtils;

import java.util.ArrayList;
import java.util.List;

public class InitScan {
    private static InitScan instance;
    /**
     * Result lists are created once and reused: each scan clears and refills them in place, so a
     * list obtained from a getter stays the same object across scans.
     */
    private List<String> apkPath = new ArrayList<>();
    private List<String> imagePath = new ArrayList<>();
    private List<String> videoPath = new ArrayList<>();
    private List<String> musicPath = new ArrayList<>();
    private List<String> docPath = new ArrayList<>();
    public SCANSTATUS status_apk = SCANSTATUS.INIT;
    public SCANSTATUS status_image = SCANSTATUS.INIT;
    public SCANSTATUS status_doc = SCANSTATUS.INIT;
    public SCANSTATUS status_music = SCANSTATUS.INIT;
    public SCANSTATUS status_video = SCANSTATUS.INIT;
    public SCANSTATUS status_wx_image = SCANSTATUS.INIT;
    public SCANSTATUS status_wx_video = SCANSTATUS.INIT;
    public SCANSTATUS status_wx_voice = SCANSTATUS.INIT;
    public SCANSTATUS status_wx_file = SCANSTATUS.INIT;
    public SCANSTATUS status_wx_emoji = SCANSTATUS.INIT;
    private List<String> wxImage = new ArrayList<>();
    private List<String> wxVideo = new ArrayList<>();
    private List<String> wxVoice = new ArrayList<>();
    private List<String> wxFile = new ArrayList<>();
    private List<String> wxEmoji = new ArrayList<>();
    private List<PackageInfo> installPackageInfos = new ArrayList<>();

    public static synchronized InitScan getInstance() {
        if (instance == null)
            instance = new InitScan();
        return instance;
    }

    /**
     * Volatile so the worker's reset in the finally block is seen by the next startScans call on
     * the main thread.
     */
    private volatile boolean scanning;

    /**
     * Called on the main thread once storage access is granted: runs startScan and
     * startScanWeChatClean on a worker thread, unless such a run is still going.
     */
    public void startScans() {
        if (scanning) {
            return;
        }
        // Set before the task is queued so a second call arriving meanwhile returns at the check
        // above.
        scanning = true;
        // From here on the readers scan for themselves until the new index is COMPLETE.
        status_apk = status_image = status_doc = status_music = status_video = SCANSTATUS.ING;
        status_wx_image = status_wx_video = status_wx_voice = status_wx_file = status_wx_emoji = SCANSTATUS.ING;
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                // The finally clears the flag even if a scan throws, letting a later call start
                // again; a throw in startScan skips the wx scan and leaves its statuses at ING.
                try {
                    startScan();
                    startScanWeChatClean();
                } finally {
                    scanning = false;
                }
            }
        });
    }

    public List<String> getApkPath() {
        return apkPath;
    }

    public List<String> getImagePath() {
        return imagePath;
    }

    public List<String> getVideoPath() {
        return videoPath;
    }

    public List<String> getMusicPath() {
        return musicPath;
    }

    public List<String> getDocPath() {
        return docPath;
    }

    /**
     * Can also be called directly; it neither checks nor sets the scanning flag.
     */
    public void startScan() {
        status_apk = SCANSTATUS.ING;
        status_image = SCANSTATUS.ING;
        status_doc = SCANSTATUS.ING;
        status_music = SCANSTATUS.ING;
        status_video = SCANSTATUS.ING;
        apkPath.clear();
        imagePath.clear();
        videoPath.clear();
        musicPath.clear();
        docPath.clear();
        ContentResolver contentResolver = CommonData.getInstance().getContext().getContentResolver();
        // Null projection and selection return every row of the external files table; only the
        // DATA path column is read.
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null);
        if (cursor != null) {
            int temp = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String data = cursor.getString(temp);
                if (data == null) {
                    continue;
                }
                // Suffix tests are case-sensitive and the first match wins: photo.jpg goes to
                // imagePath, but photo.JPG or photo.jpeg matches nothing and is skipped.
                if (data.endsWith(".apk")) {
                    apkPath.add(data);
                } else if (data.endsWith(".png")) {
                    imagePath.add(data);
                } else if (data.endsWith(".jpg")) {
                    imagePath.add(data);
                } else if (data.endsWith(".mp3")) {
                    musicPath.add(data);
                } else if (data.endsWith(".mp4")) {
                    videoPath.add(data);
                } else if (data.endsWith(".xlsx")) {
                    docPath.add(data);
                } else if (data.endsWith(".docx")) {
                    docPath.add(data);
                } else if (data.endsWith(".pptx")) {
                    docPath.add(data);
                }
            }
            cursor.close();
        }
        // Reached even when the query returned null, in which case all five lists are left empty
        // yet marked COMPLETE.
        status_apk = SCANSTATUS.COMPLETE;
        status_image = SCANSTATUS.COMPLETE;
        status_doc = SCANSTATUS.COMPLETE;
        status_music = SCANSTATUS.COMPLETE;
        status_video = SCANSTATUS.COMPLETE;
    }

    public List<String> getWxEmoji() {
        return wxEmoji;
    }

    public List<String> getWxFile() {
        return wxFile;
    }

    public List<String> getWxImage() {
        return wxImage;
    }

    public List<String> getWxVideo() {
        return wxVideo;
    }

    public List<String> getWxVoice() {
        return wxVoice;
    }

    public void startScanWeChatClean() {
        status_wx_image = SCANSTATUS.ING;
        status_wx_video = SCANSTATUS.ING;
        status_wx_voice = SCANSTATUS.ING;
        status_wx_file = SCANSTATUS.ING;
        status_wx_emoji = SCANSTATUS.ING;

        wxImage.clear();
        wxVideo.clear();
        wxVoice.clear();
        wxFile.clear();
        wxEmoji.clear();

        // Each category is marked COMPLETE as soon as its own list is filled, so wxImage can be
        // read while video, voice, file and emoji are still at ING.
        wxImage.addAll(WeChatClearCoreUtils.image());
        status_wx_image = SCANSTATUS.COMPLETE;
        wxVideo.addAll(WeChatClearCoreUtils.video());
        status_wx_video = SCANSTATUS.COMPLETE;
        wxVoice.addAll(WeChatClearCoreUtils.voice2());
        status_wx_voice = SCANSTATUS.COMPLETE;
        wxFile.addAll(WeChatClearCoreUtils.receiveFiles());
        status_wx_file = SCANSTATUS.COMPLETE;
        wxEmoji.addAll(WeChatClearCoreUtils.emojiFilter());
        status_wx_emoji = SCANSTATUS.COMPLETE;
    }

    public List<PackageInfo> getInstallPackageInfos() {
        return installPackageInfos;
    }

    /**
     * Not part of startScans and has no status field; it appends to installPackageInfos without
     * clearing it, so each call adds the full installed list again.
     */
    public void startScanInstallApk() {
        PackageManager pm = CommonData.getInstance().getContext().getPackageManager();
        // The flag also includes packages that were removed while keeping their data.
        installPackageInfos.addAll(pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES));
    }

    public enum SCANSTATUS {
        INIT, ING, COMPLETE
    }
}
