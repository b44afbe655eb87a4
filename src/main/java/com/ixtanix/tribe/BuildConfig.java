package com.ixtanix.tribe;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
