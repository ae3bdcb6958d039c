/*
 * Turns an image into JPEG bytes aimed at 100 KB. loadCompressedBitmap reads the bitmap from a
 * content URI. scaleAndCompress shrinks it by an integer sample size toward 480×800.
 * compressToJpegLimit then lowers the JPEG quality until the output fits. Each step encodes or
 * decodes through in-memory byte streams.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapCompressor {
	/**
	 * Re-encodes as JPEG, lowering quality in steps of 10 until the size check passes or quality 0
	 * has been tried.
	 */
	public static byte[] compressToJpegLimit(Bitmap bitmap) {
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Integer division rounds down to whole KB, so output of up to 102,399 bytes counts as 100
		// and passes the check.
		int sizeKb = (baos.toByteArray().length / 1024);
		//limit size to no more than 100 kb.
		int sizeLimit = 100;
		// Each pass encodes at options and then lowers it by 10. The loop tries qualities 100, 90,
		// …, 0, and after the pass at 0 options becomes -10 and the loop stops. The bytes returned
		// come from the last quality encoded.
		while (sizeKb > sizeLimit && options >= 0) {
			//clean baos
			baos.reset(); 
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
			sizeKb = (baos.toByteArray().length / 1024);
		}
		
		return baos.toByteArray();
	}
	
	public static byte[] scaleAndCompress(Bitmap bitmap, Context context) {
		final float MAX_PIXEL_WIDTH = 480;
		final float MAX_PIXEL_HEIGHT = 800;
    	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		int nKbLen =  baos.toByteArray().length / 1024;
		// Output over 1024 KB is replaced by a quality-50 encoding, which shrinks the bytes
		// decoded twice below.
		if (nKbLen > 1024) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
	    BitmapFactory.Options bfOptions = new BitmapFactory.Options(); 
	    // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and returns
	    // null. The bitmap is decoded for real further down.
	    bfOptions.inJustDecodeBounds = true;  
	    Bitmap myBigBitmap = BitmapFactory.decodeStream(isBm, null, bfOptions);    
	    bfOptions.inJustDecodeBounds = false;  
	    int nScale = 1;
	    
	    // Landscape images are divided by width over 480 and portrait ones by height over 800,
	    // rounded down. For example, 2000×1500 gives 2000 / 480 = 4.16, so 4. A square image
	    // matches neither branch and keeps scale 1.
	    if (bfOptions.outWidth > bfOptions.outHeight && bfOptions.outWidth > MAX_PIXEL_WIDTH)
	    	nScale = (int)(bfOptions.outWidth / MAX_PIXEL_WIDTH);
	    else if (bfOptions.outWidth < bfOptions.outHeight && bfOptions.outHeight > MAX_PIXEL_HEIGHT)
	    	nScale = (int)(bfOptions.outHeight / MAX_PIXEL_HEIGHT);
	    if (nScale <= 0) 
	    	nScale = 1;
	    bfOptions.inSampleSize = nScale;  
	    // A new stream is needed because the bounds decode has already read the previous one.
	    isBm = new ByteArrayInputStream(baos.toByteArray());  
	    myBigBitmap = BitmapFactory.decodeStream(isBm,null, bfOptions);
	    
	    return compressToJpegLimit(myBigBitmap);
	}
	
	public static byte[] loadCompressedBitmap(Uri imageUri, Context context) throws IOException{
		Bitmap bm = MediaStore.Images.Media.getBitmap(
				context.getContentResolver(), imageUri);
		return scaleAndCompress(bm, context);
	}
}
