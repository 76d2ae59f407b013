/*
 * Finds APK files listed in the device's external MediaStore Files collection and sorts them into
 * two lists: archives whose package is not installed and archives whose package is installed. Each
 * method returns an anonymous LiveData that holds no value at first. Whenever it becomes active,
 * it runs a scan on a ThreadPoolUtils worker thread. The scan collects paths ending in ".apk",
 * parses each one with PackageManager.getPackageArchiveInfo, and posts a Resource.Success holding
 * the matching items. The two methods repeat the same scan and split the archives on
 * AndroidUtils.isInstallApk.
 */
package com.vellerio.app.ui.fragment.manager_apk;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.AndroidUtils;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class ManagerApkRepository extends BaseRepository {
    private static final String TAG = "ManagerApkRepository";

    @NonNull
    public LiveData<Resource<List<ApkNotInstallRecyclerViewAdapter.Item>>> notInstallDatas() {
        // No initial value is set, so an observer receives nothing until the scan posts. onActive
        // fires on every change from no active observers to at least one, so returning to an
        // observing screen starts a fresh scan and posts a fresh list.
        return new LiveData<Resource<List<ApkNotInstallRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // The query and the archive parsing run off the main thread. postValue then
                // delivers the finished list to observers on the main thread.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<ApkNotInstallRecyclerViewAdapter.Item> datas = new ArrayList<>();
                        AppLogUtils.log(TAG, "开始扫描APK文件");
                        AppLogUtils.log(TAG, "开始扫描APK文件");
                        ContentResolver cr = CommonData.getInstance().getContext().getContentResolver();
                        // The "external" Files collection covers every indexed file, not only
                        // media. The query passes no selection, so every row is read and the
                        // filter runs in Java.
                        Uri uri = MediaStore.Files.getContentUri("external");
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        int id_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                        int mime_type_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                        int _data_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                        int size_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);

                        // Paths are gathered first and the cursor is closed before parsing, so the
                        // slower per-file parse never holds the cursor open.
                        List<String> list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String _data = cursor.getString(_data_index);
                            // The suffix test is case-sensitive, so "x.APK" is skipped. Rows whose
                            // DATA column is null are skipped too.
                            if (_data != null && _data.endsWith(".apk")) {
                                list.add(_data);
                            }
                        }
                        cursor.close();
                        AppLogUtils.log(TAG, "扫描APK文件结束:" + list.size());

                        for (String filePath : list) {
                            AppLogUtils.log(TAG, "path :" + filePath);
                            PackageManager pm = CommonData.getInstance().getContext().getPackageManager();
                            // getPackageArchiveInfo returns null for a file that cannot be parsed
                            // as a package, and such a file appears in neither list.
                            PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
                            if (null != info) {
                                ApplicationInfo appInfo = info.applicationInfo;
                                // Pointing both source dirs at the archive lets ApplicationInfo's
                                // label and icon loaders read resources from a package that is not
                                // installed.
                                appInfo.sourceDir = filePath;
                                appInfo.publicSourceDir = filePath;
                                // 未安装过的
                                boolean installApk = AndroidUtils.getInstance().isInstallApk(appInfo.packageName);
                                // Only the package name reaches isInstallApk, so any installed app
                                // with the same package name counts as installed, whatever the
                                // archive's version.
                                if (!installApk) {
                                    datas.add(new ApkNotInstallRecyclerViewAdapter.Item(filePath, appInfo));
                                }
                            }
                        }
                        // A scan that finds nothing still posts a Success with an empty list.
                        Resource.Success<List<ApkNotInstallRecyclerViewAdapter.Item>> success = new Resource.Success<>(datas);
                        postValue(success);
                    }
                });
            }
        };
    }

    @NonNull
    public LiveData<Resource<List<ApkInstallRecyclerViewAdapter.Item>>> installDatas() {
        // Same lifecycle as notInstallDatas: each activation starts a new worker-thread scan and
        // posts a new list.
        return new LiveData<Resource<List<ApkInstallRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<ApkInstallRecyclerViewAdapter.Item> datas = new ArrayList<>();
                        AppLogUtils.log(TAG, "开始扫描APK文件");
                        ContentResolver cr = CommonData.getInstance().getContext().getContentResolver();
                        Uri uri = MediaStore.Files.getContentUri("external");
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        int id_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                        int mime_type_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                        int _data_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                        int size_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);

                        List<String> list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String _data = cursor.getString(_data_index);
                            if (_data.endsWith(".apk")) {
                                list.add(_data);
                            }
                        }
                        cursor.close();
                        for (String filePath : list) {
                            AppLogUtils.log(TAG, "path :" + filePath);
                            PackageManager pm = CommonData.getInstance().getContext().getPackageManager();
                            PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
                            if (null != info) {
                                ApplicationInfo appInfo = info.applicationInfo;
                                appInfo.sourceDir = filePath;
                                appInfo.publicSourceDir = filePath;
                                // 已经安装过的
                                boolean installApk = AndroidUtils.getInstance().isInstallApk(appInfo.packageName);
                                // This is the inverse of the test in notInstallDatas, so every
                                // parsable archive belongs to exactly one of the two lists.
                                if (installApk) {
                                    datas.add(new ApkInstallRecyclerViewAdapter.Item(filePath, appInfo));
                                }
                            }
                        }
                        Resource.Success<List<ApkInstallRecyclerViewAdapter.Item>> success = new Resource.Success<>(datas);
                        postValue(success);
                    }
                });
            }
        };
    }
}
