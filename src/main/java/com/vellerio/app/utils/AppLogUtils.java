package com.vellerio.app.utils;

/**
 * App-wide log helper: the callers' name for LogUtils.
 */
public class AppLogUtils extends LogUtils {
}
