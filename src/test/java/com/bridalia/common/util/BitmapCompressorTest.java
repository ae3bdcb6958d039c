/*
 * Feeds compressToJpegLimit a 3000×3000 picture of random opaque colours, which JPEG cannot
 * squeeze under 100 KB, and expects bytes back that are still over the limit, with no exception.
 * The fixed seed 1 makes the noise the same on every run.
 */
package com.bridalia.common.util;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The 100 KB limit that pictures are compressed to before they go up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCompressorTest {
    @Test
    public void aPictureStillOver100KbAtQualityZeroIsGivenAtQualityZero() {
        int[] noise = new int[3000 * 3000];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        byte[] jpeg = BitmapCompressor.compressToJpegLimit(Bitmap.createBitmap(noise, 3000, 3000, Bitmap.Config.ARGB_8888));
        assertTrue(jpeg.length > 100 * 1024);
    }
}
