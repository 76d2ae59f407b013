/*
 * Ad format constants; toString returns each constant's graphqlName text, which matches the
 * constant's own name for every value listed here.
 */
package com.vellerio.sdk.mta.event.common;

public enum AdType {
    SPLASH("SPLASH"),
    REWARDED_VIDEO("REWARDED_VIDEO"),
    FULL_SCREEN_VIDEO("FULL_SCREEN_VIDEO"),
    NATIVE_RENDERING("NATIVE_RENDERING"),
    NATIVE_TEMPLATE("NATIVE_TEMPLATE"),
    BANNER("BANNER"),
    INTERSTITIAL("INTERSTITIAL");

    private final String graphqlName;

    AdType(String graphqlName) {
        this.graphqlName = graphqlName;
    }

    @Override
    public String toString() {
        return graphqlName;
    }
}
