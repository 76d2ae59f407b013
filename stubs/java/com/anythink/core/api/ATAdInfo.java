package com.anythink.core.api;

/**
 * Stand-in for com.anythink.core.api.ATAdInfo (the ad SDK's description of a shown ad): not
 * served by any registry; only the members this app calls, which are none: the app only receives
 * it in listener callbacks.
 */
public class ATAdInfo {
}
