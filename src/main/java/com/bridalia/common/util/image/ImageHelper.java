/*
 * Two static helpers with no shared state: one creates a folder, the other reads file paths from
 * MediaStore into a new list.
 */
package com.bridalia.common.util.image;

import java.io.File;
import java.util.ArrayList;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bridalia.common.base.StoragePaths;

/**
 * Local images: the app's image folder and the device's picture library.
 */
public class ImageHelper {

	/** Makes the app's image folder (StoragePaths.IMAGE_DIR) if it is missing. */
	public static void init(Context context) {
		// mkdirs also returns false when the folder already exists. The result is ignored, so a
		// failure shows only when a file is written there.
		new File(StoragePaths.IMAGE_DIR).mkdirs();
	}

	/**
	 * The file paths of the images in the device's media library, newest first, leaving out
	 * entries whose file is gone. Runs a query, so it belongs off the main thread.
	 */
	public static ArrayList<String> scanImages(Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// query can return null, for example when the provider is unavailable; the empty list is
		// returned then.
		if (cursor == null)
			return paths;
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// The library may still list files deleted since it was indexed, so each path is
				// checked on disk.
				if (path != null && new File(path).exists())
					paths.add(path);
			}
		} finally {
			// Closed in finally even when reading throws.
			cursor.close();
		}
		return paths;
	}
}
