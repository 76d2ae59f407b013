package com.vellerio.app.common;

/**
 * The pages the app can show. CommonData.setCurrentPage records the one on screen; the bottom
 * navigation bar and the back key read it.
 */
public enum PAGE {
    AntiRubbingNetFragment,
    CacheClearFragment,
    CoolDownFragment,
    FeedbackFragment,
    HomeFragment,
    Main1Fragment,
    Main2Fragment,
    Main3Fragment,
    ManagerApkFragment,
    ManagerDocFragment,
    ManagerImageFragment,
    ManagerMusicFragment,
    ManagerVideoFragment,
    MobilePhoneSlimmingFragment,
    MyFragment,
    NativeAd1Fragment,
    NetworkAccelerationFragment,
    NetworkDetailsFragment,
    NetworkSpeedTestFragment,
    OneClickAccelerationFragment,
    PermissionFragment,
    RecentFilesFragment,
    ReleaseMemoryFragment,
    RubbishCleanFragment,
    SafetyInspectionFragment,
    ScreenshotsFragment,
    SetWallpaperFragment,
    SettingsFragment,
    StorageFragment,
    VirusKillingFragment,
    WeChatCleanEmojiFragment,
    WeChatCleanFileFragment,
    WeChatCleanFragment,
    WeChatCleanImageFragment,
    WeChatCleanVideoFragment,
    WeChatCleanVoiceFragment
}
