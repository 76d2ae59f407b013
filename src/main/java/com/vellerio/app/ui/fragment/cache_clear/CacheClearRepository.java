/*
 * Scans for cleanable cache files on a pool thread and builds the grouped list shown by
 * CacheClearRecyclerViewAdapter. There are two fixed groups built from CacheUtils path lists, and
 * one group with an entry for each other installed package whose cache paths report a nonzero
 * length. The returned LiveData starts a new scan each time it becomes active. Each scan publishes
 * a single Resource.Success holding three group Items.
 */
package com.vellerio.app.ui.fragment.cache_clear;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.base.BaseRepository;
import com.vellerio.app.utils.CacheUtils;
import com.vellerio.app.utils.FileUtils;
import com.vellerio.app.utils.ThreadPoolUtils;
import com.vellerio.integral.framework.impl.ui.base.Resource;

import java.util.ArrayList;
import java.util.List;

public class CacheClearRepository extends BaseRepository {

    /**
     * Each call returns a new LiveData. Its onActive override runs again whenever the LiveData
     * gains its first active observer, so a screen coming back to the foreground rescans and gets
     * a fresh list.
     */
    public LiveData<Resource<List<CacheClearRecyclerViewAdapter.Item>>> datas() {
        return new LiveData<Resource<List<CacheClearRecyclerViewAdapter.Item>>>() {
            @Override
            protected void onActive() {
                // The scan reads the file system and queries PackageManager, so it runs on a pool
                // thread. The result goes back through postValue, which hands the value over to
                // the main thread.
                ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<CacheClearRecyclerViewAdapter.Item> items = new ArrayList<>();

                        List<CacheClearRecyclerViewAdapter.ChildItem> c1 = new ArrayList<>();
                        List<CacheClearRecyclerViewAdapter.ChildItem> c2 = new ArrayList<>();
                        List<CacheClearRecyclerViewAdapter.ChildItem> c3 = new ArrayList<>();

                        // Each fixed entry is added only when FileUtils.getFilesLength reports
                        // more than zero for its path list, so a source with nothing to clear
                        // never shows an entry.
                        List<String> tengxun = CacheUtils.getInstance().getDataCache();
                        if (FileUtils.getFilesLength(tengxun) > 0) {
                            c1.add(new CacheClearRecyclerViewAdapter.ChildItem("数据缓存", true, tengxun, CommonData.getInstance().getContext().getDrawable(R.mipmap.android_module_image_ad)));
                        }
                        List<String> taobao = CacheUtils.getInstance().getTencentFile();
                        if (FileUtils.getFilesLength(taobao) > 0) {
                            c1.add(new CacheClearRecyclerViewAdapter.ChildItem("腾讯文件", true, taobao, CommonData.getInstance().getContext().getDrawable(R.mipmap.android_module_image_ad)));
                        }

                        List<String> tengxunLog = CacheUtils.getInstance().getTaoBaoFile();
                        if (FileUtils.getFilesLength(tengxunLog) > 0) {
                            c2.add(new CacheClearRecyclerViewAdapter.ChildItem("淘宝文件", true, tengxunLog, CommonData.getInstance().getContext().getDrawable(R.mipmap.android_module_image_log)));
                        }
                        List<String> taobaoLog = CacheUtils.getInstance().getTencentLog();
                        if (FileUtils.getFilesLength(taobaoLog) > 0) {
                            c2.add(new CacheClearRecyclerViewAdapter.ChildItem("腾讯日志", true, taobaoLog, CommonData.getInstance().getContext().getDrawable(R.mipmap.android_module_image_log)));
                        }

                        // 8192 (0x2000): also include uninstalled packages that still have data
                        List<PackageInfo> packageInfos = CommonData.getInstance().getContext().getPackageManager().getInstalledPackages(8192);
                        for (PackageInfo packageInfo : packageInfos) {
                            // The app's own package is skipped, so its cache never appears in the
                            // per-app group.
                            if (!CommonData.getInstance().getContext().getPackageName().equals(packageInfo.packageName)) {
                                List<String> path = CacheUtils.getInstance().getAppCache(packageInfo.packageName);
                                if (FileUtils.getFilesLength(path) > 0) {
                                    try {
                                        // If a package disappears between listing and lookup,
                                        // NameNotFoundException is caught. Only that package's
                                        // entry is dropped, and the loop goes on to the next
                                        // package.
                                        Drawable icon = CommonData.getInstance().getContext().getPackageManager().getApplicationIcon(packageInfo.packageName);
                                        c3.add(new CacheClearRecyclerViewAdapter.ChildItem(CommonData.getInstance().getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString(), false, path, icon));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // All three groups are added even when their child lists are empty, so
                        // every scan yields exactly three Items in this order.
                        items.add(new CacheClearRecyclerViewAdapter.Item(R.mipmap.android_module_image_ad, "上网产生的广告垃圾", "", true, true, c1));
                        items.add(new CacheClearRecyclerViewAdapter.Item(R.mipmap.android_module_image_txt, "日志缓存", "自动生成的设备记录，可以清理", true, true, c2));
                        items.add(new CacheClearRecyclerViewAdapter.Item(R.mipmap.image_icon_001, "应用缓存的垃圾", "", false, false, c3));

                        // Only a Success value is posted, once per scan; no loading or error state
                        // is emitted here.
                        Resource.Success<List<CacheClearRecyclerViewAdapter.Item>> success = new Resource.Success<>(items);
                        postValue(success);
                    }
                });
            }
        };
    }
}
