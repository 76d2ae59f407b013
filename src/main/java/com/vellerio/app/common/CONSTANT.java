/*
 * String keys shared across the app; each constant's value equals its own name.
 */
package com.vellerio.app.common;

public class CONSTANT {
    public static final String START_SOURCE = "START_SOURCE";
    public static final String START_TARGET = "START_TARGET";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
}
