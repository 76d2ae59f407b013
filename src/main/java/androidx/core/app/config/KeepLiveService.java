/*
 * Two-method callback interface with no-argument working and stopped hooks.
 */
package androidx.core.app.config;

public interface KeepLiveService {
    /**
     * 工作中
     */
    void onWorking();

    /***
     * 服务停止
     */
    void onStop();
}
