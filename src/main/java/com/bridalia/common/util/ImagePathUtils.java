/*
 * Maps a remote URL to a local file path: the text after its last slash is placed under the
 * directory returned by p.a().b(). Thumbnails get a "th" prefix, and each path is logged through
 * d_2.a.
 */
package com.bridalia.common.util;

import com.easemob.util.d_2;
import com.easemob.util.p;

public class ImagePathUtils {
	
	public static String getImagePath(String remoteUrl){
		// A URL with no slash gives lastIndexOf -1, so the whole string becomes the file name.
		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = p.a().b() + "/" + imageName;
		d_2.a("msg", "image path:" + path);
		return path;
	}
	
	public static String getThumbnailPath(String remoteUrl){
		String thumbnailName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String thPath = p.a().b() + "/" + "th" + thumbnailName;
		d_2.a("msg", "thum image path:" + thPath);
		return thPath;
	}
}
