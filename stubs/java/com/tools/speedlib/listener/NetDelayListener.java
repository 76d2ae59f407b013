package com.tools.speedlib.listener;

/**
 * Stand-in for speedLib's com.tools.speedlib.listener.NetDelayListener: not served by any
 * registry; only the members this app calls. Called on the main thread.
 */
public interface NetDelayListener {

    /**
     * @param delay the measured delay such as "23ms", or null when the host could not be reached
     */
    void result(String delay);
}
