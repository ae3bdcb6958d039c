/*
 * Holds one process-wide LRU map from string keys to bitmaps. Its limit is one eighth of the VM's
 * maximum heap, measured in bytes of pixel data.
 */
package com.bridalia.common.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageMemoryCache {
	
	private static ImageMemoryCache instance = null;
	private LruCache<String, Bitmap> cache = null;
	
	private ImageMemoryCache() {
		// The limit is in bytes because sizeOf returns bytes. For example, a 64 MB heap gives an 8
		// MB budget.
		int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8);
		cache = new BitmapLruCache(this, maxMemory);
	}
	
	/**
	 * Synchronized, so that concurrent first calls create only one instance.
	 */
	public static synchronized ImageMemoryCache getInstance() {
        if (instance == null) {
            instance = new ImageMemoryCache();
        }
        return instance;
    }
	
	private class BitmapLruCache extends LruCache<String, Bitmap> {

		public BitmapLruCache(ImageMemoryCache cache, int maxSize) {
			super(maxSize);
		}
		
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}
	
	public Bitmap get(String key) {
		return cache.get(key);
	}
	
	/**
	 * Returns the bitmap stored before under the same key, or null if there was none.
	 */
	public Bitmap put(String key, Bitmap bitmap) {
		return cache.put(key, bitmap);
	}
}
