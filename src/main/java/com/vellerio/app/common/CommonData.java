/*
 * Process-wide singleton for app settings and daily counters stored in MMKV, plus shared number,
 * date and random helpers and a static record of the page on screen. setContext must run before
 * any instance getter or setter, since it creates the MMKV handle those methods use.
 * setCurrentPage reads firstStart through the singleton to decide whether MainActivity shows its
 * bottom navigation, so page changes and first-start state work together. Several keys are
 * prefixed with today's date, which makes their values fall back to defaults each calendar day.
 */
package com.vellerio.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellerio.app.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CommonData {
    public static final DecimalFormat df = new DecimalFormat("0.00");
    public static final Random random = new Random();
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static, so it keeps its value even before the singleton or its context exists; starts as
     * HomeFragment.
     */
    private static PAGE currentPage = PAGE.HomeFragment;
    private static CommonData instance;
    MMKV mmkv;
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;

    public static PAGE getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(PAGE page) {
        currentPage = page;
        // The page is recorded even when MainActivity has no instance yet; only the navigation
        // update is skipped.
        if (MainActivity.getInstance() == null)
            return;
        // The bottom navigation appears only on these six pages and only once first start is over;
        // every other page hides it.
        if (currentPage == PAGE.HomeFragment
                || currentPage == PAGE.MyFragment
                || currentPage == PAGE.MobilePhoneSlimmingFragment
                || currentPage == PAGE.Main1Fragment
                || currentPage == PAGE.Main2Fragment
                || currentPage == PAGE.Main3Fragment) {
            if (CommonData.getInstance().firstStart()) {
                MainActivity.getInstance().setBottomNavigationView(false);
            } else {
                MainActivity.getInstance().setBottomNavigationView(true);
            }
        } else {
            MainActivity.getInstance().setBottomNavigationView(false);
        }
    }

    public static synchronized CommonData getInstance() {
        if (instance == null)
            instance = new CommonData();
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        // MMKV must be initialized with a context before defaultMMKV can be obtained.
        MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV();
        // Mode 0 is Context.MODE_PRIVATE; the file name is the package name with common.data
        // appended directly.
        sharedPreferences = context.getSharedPreferences(context.getPackageName() + "common.data", 0);
        edit = sharedPreferences.edit();
    }

    public void updateLatestWifiScanDateTime() {
        mmkv.putLong("wifi_scan_latest_date_time", System.currentTimeMillis()).apply();
    }

    public long getLatestWifiScanDateTime() {
        return mmkv.getLong("wifi_scan_latest_date_time", 0L);
    }

    public boolean enableDaemon() {
        return mmkv.getBoolean("enable_daemon", false);
    }

    public void setEnableDaemon(boolean enableDaemon) {
        mmkv.putBoolean("enable_daemon", enableDaemon).apply();
    }

    public boolean enableNotification() {
        return mmkv.getBoolean("enable_notification", false);
    }

    public void setEnableNotification(boolean enableNotification) {
        mmkv.putBoolean("enable_notification", enableNotification).apply();
    }

    /**
     * Defaults to true, so a fresh install counts as a first start until setFirstStart(false) is
     * stored.
     */
    public boolean firstStart() {
        return mmkv.getBoolean("first_start", true);
    }

    public void setFirstStart(boolean firstStart) {
        mmkv.putBoolean("first_start", firstStart).apply();
    }

    public boolean lockScreenProtection() {
        return mmkv.getBoolean("lock_screen_protection", false);
    }

    public void setLockScreenProtection(boolean lockScreenProtection) {
        mmkv.putBoolean("lock_screen_protection", lockScreenProtection).apply();
    }

    public boolean residentNoticeBoard() {
        return mmkv.getBoolean("resident_notice_board", false);
    }

    public void setResidentNoticeBoard(boolean residentNoticeBoard) {
        mmkv.putBoolean("resident_notice_board", residentNoticeBoard).apply();
    }

    public boolean backgroundReminder() {
        return mmkv.getBoolean("background_reminder", false);
    }

    public void setBackgroundReminder(boolean backgroundReminder) {
        mmkv.putBoolean("background_reminder", backgroundReminder).apply();
    }

    public void setEnableAd(boolean enable) {
        mmkv.putBoolean("ad_ebable", enable).apply();
    }

    public boolean enableAd() {
        // Ads stay off during first start whatever value was stored, and default to off afterwards
        // until setEnableAd(true).
        if (firstStart()) {
            return false;
        }
        return mmkv.getBoolean("ad_ebable", false);
    }

    /**
     * The key is today's date as yyyy-MM-dd followed by recent_files_dialog, so each new day reads
     * 0; two calls to setCurrentDayRecentFilesDialog on one day make this return 2.
     */
    public int getCurrentDayRecentFilesDialog() {
        return mmkv.getInt(CommonData.yyyy_MM_dd.format(new Date()) + "recent_files_dialog", 0);
    }

    public void setCurrentDayRecentFilesDialog() {
        mmkv.putInt(CommonData.yyyy_MM_dd.format(new Date()) + "recent_files_dialog",
                getCurrentDayRecentFilesDialog() + 1).apply();
    }

    /**
     * Keyed per day like the recent-files counter, so the first read on a new day returns 0 even
     * if a dialog was shown the day before.
     */
    public long getLatestDialogWifiTimeMillis() {
        return mmkv.getLong(CommonData.yyyy_MM_dd.format(new Date()) + "dialog_wifi_timemillis", 0L);
    }

    public void setLatestDialogWifiTimeMillis() {
        mmkv.putLong(CommonData.yyyy_MM_dd.format(new Date()) + "dialog_wifi_timemillis",
                System.currentTimeMillis()).apply();
    }
}
