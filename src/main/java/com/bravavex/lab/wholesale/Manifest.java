/*
 * Declares the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.bravavex.lab.wholesale;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.bravavex.lab.wholesale.permission.JPUSH_MESSAGE";
    }
}
