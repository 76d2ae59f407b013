/*
 * Lazily created singleton that maps an ad type to its placement id: only SPLASH has one, and any
 * other type, including null, yields null.
 */
package com.vellerio.app.common;

public class AdConfig {
    public static final String SPLASH = "SPLASH";
    private static AdConfig instance;

    public static synchronized AdConfig getInstance(){
        if(instance == null){
            instance = new AdConfig();
        }
        return instance;
    }

    private AdConfig(){
    }

    public String getPlacementId(String type){
        if(SPLASH.equals(type)){
            return "YOUR_SPLASH_PLACEMENT_ID";
        }
        return null;
    }
}
