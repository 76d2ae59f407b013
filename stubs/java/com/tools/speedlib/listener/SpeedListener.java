package com.tools.speedlib.listener;

/**
 * Stand-in for speedLib's com.tools.speedlib.listener.SpeedListener: not served by any registry;
 * only the members this app calls. Called on the main thread; speeds in bytes per second.
 */
public interface SpeedListener {

    /**
     * After each sample of the download.
     *
     * @param speed        the speed of this sample
     * @param averageSpeed the average speed since the download started
     */
    void speeding(long speed, long averageSpeed);

    /**
     * Once, when the test is over (0 and 0 when nothing could be downloaded).
     *
     * @param speed        the speed of the last sample
     * @param averageSpeed the average speed of the whole download
     */
    void finishSpeed(long speed, long averageSpeed);
}
