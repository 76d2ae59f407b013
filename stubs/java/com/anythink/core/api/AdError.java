package com.anythink.core.api;

/**
 * Stand-in for com.anythink.core.api.AdError (why an ad failed): not served by any registry. The
 * app only receives it in listener callbacks and reads none of its members.
 */
public class AdError {
}
