/*
 * Defines the custom JPush message permission name as a constant.
 */
package com.fenmedor.todaysecurity;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fenmedor.todaysecurity.permission.JPUSH_MESSAGE";
    }
}
