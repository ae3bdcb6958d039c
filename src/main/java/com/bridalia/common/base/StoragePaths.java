/*
 * Paths are built from the external storage root once, when the class loads. IMAGE_DIR is the
 * "images/" folder inside CACHE_DIR, and both end in a slash.
 */
package com.bridalia.common.base;

import android.os.Environment;

public class StoragePaths {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bridalia/lianlian/cache/images/";
    public final static String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bridalia/lianlian/cache/";
}
