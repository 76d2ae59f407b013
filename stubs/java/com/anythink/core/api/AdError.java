package com.anythink.core.api;

/**
 * Stand-in for com.anythink.core.api.AdError (why an ad failed): not served by any registry;
 * only the members this app calls. The app only receives it in listener callbacks.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", desc=" + desc + "}";
    }
}
