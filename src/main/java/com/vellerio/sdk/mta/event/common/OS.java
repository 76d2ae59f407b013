/*
 * One-constant enum whose getOs returns the text given to android.
 */
package com.vellerio.sdk.mta.event.common;

public enum OS {
    android("android");

    OS(String os) {
        this.os = os;
    }

    String os;

    public String getOs() {
        return os;
    }
}
