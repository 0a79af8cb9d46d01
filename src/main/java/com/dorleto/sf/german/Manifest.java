/*
 * Holds the string constant for the app's custom JPush message permission.
 */
package com.dorleto.sf.german;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorleto.sf.german.permission.JPUSH_MESSAGE";
    }
}
