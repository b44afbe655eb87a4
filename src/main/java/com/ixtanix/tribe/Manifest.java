/*
 * Holds the permission name string used for JPush messages as a constant.
 */
package com.ixtanix.tribe;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ixtanix.tribe.permission.JPUSH_MESSAGE";
    }
}
