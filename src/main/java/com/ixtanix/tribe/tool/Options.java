/*
 * Shared Universal Image Loader display settings. Each call builds a new options object, with no
 * placeholder or error images set.
 */
package com.ixtanix.tribe.tool;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Options {

    /** Display options for list and viewer images: kept in memory and on disc. */
    public static DisplayImageOptions getListOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
