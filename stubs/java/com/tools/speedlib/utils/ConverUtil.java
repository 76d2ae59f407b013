package com.tools.speedlib.utils;

import java.text.DecimalFormat;

/**
 * Stand-in for speedLib's com.tools.speedlib.utils.ConverUtil: not served by any registry; only
 * the members this app calls.
 */
public class ConverUtil {

    /**
     * Splits a speed in bytes per second into a number and its unit, e.g. 1536 -> {"1.50", "KB/s"};
     * steps of 1024, units B/s, KB/s, MB/s.
     */
    public static String[] fomartSpeed(long speed) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (speed < 1024) {
            return new String[]{String.valueOf(speed), "B/s"};
        } else if (speed < 1024 * 1024) {
            return new String[]{format.format(speed / 1024.0), "KB/s"};
        } else {
            return new String[]{format.format(speed / (1024.0 * 1024.0)), "MB/s"};
        }
    }
}
