/*
 * Sets up the Universal Image Loader singleton. initImageLoader builds a configuration with a
 * three-thread pool, a weak-reference memory cache and an unlimited disk cache under the named
 * directory. Its downloader has a 10 s connect timeout and a 60 s read timeout.
 * createDisplayOptions(true) is installed as the default display options. initImageLoader must run
 * before ImageLoader.getInstance() is used to display images.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderSetup {

	public static DisplayImageOptions createDisplayOptions(boolean showStub) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY);
		// With showStub set, the same spacer drawable is shown while loading, for an empty URI and
		// on failure. Without it, this builder sets no placeholder for those cases.
		if (showStub) {
			builder.showStubImage(R.drawable.image_spacer)
				.showImageForEmptyUri(R.drawable.image_spacer)
				.showImageOnFail(R.drawable.image_spacer);
		}
		builder.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}
	
	public static void initImageLoader(Context context, String cacheDirName) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, cacheDirName);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3)
			.threadPriority(Thread.NORM_PRIORITY)
			.memoryCache(new WeakMemoryCache())
		    .memoryCacheExtraOptions(720, 1280) // default = device screen dimensions
		    .denyCacheImageMultipleSizesInMemory()
			.discCache(new UnlimitedDiskCache(cacheDir))
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000));

		config.defaultDisplayImageOptions(createDisplayOptions(true));
		
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
}
