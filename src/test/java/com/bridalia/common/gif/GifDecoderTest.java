/*
 * Builds a two-frame GIF in memory and plays it through GifDecoder, counting the redraw requests
 * its callback receives. getFrame returns the current frame as a Bitmap. Once the main looper
 * advances by the first frame's delay, the decoder must have asked for exactly one redraw. The
 * next getFrame must give the second frame drawn over the first, with its transparent pixels
 * keeping the red beneath.
 */
package com.bridalia.common.gif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The conversation list's animated faces: frames in turn, each over the last, a redraw when due. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecoderTest {
	@Test
	public void playsTheFramesInTurnAndAsksForARedrawWhenTheNextIsDue() throws Exception {
		// A one-element array, so the lambda can increment the count.
		final int[] redraws = { 0 };
		// Colours 0 red, 1 blue, 2 green, 3 white (transparent); 200 ms of red, then blue top-left.
		byte[] gif = gif(new int[] { 0, 0, 0, 0 }, 20, new int[] { 1, 3, 3, 3 }, 30);
		GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(gif), () -> redraws[0]++);

		Bitmap first = decoder.getFrame();
		assertEquals(Color.RED, first.getPixel(0, 0));
		assertEquals(Color.RED, first.getPixel(1, 1));
		// The first frame's delay of 20 hundredths of a second is 200 ms, so advancing the looper
		// clock by exactly that must produce one redraw request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, redraws[0]);
		Bitmap second = decoder.getFrame();
		assertEquals(Color.BLUE, second.getPixel(0, 0));
		assertEquals(Color.RED, second.getPixel(1, 1));
	}

	/** A 2x2 GIF89a with four colours, one image per frame, colour 3 transparent. */
	private static byte[] gif(int[] frame1, int delay1, int[] frame2, int delay2) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, 'G', 'I', 'F', '8', '9', 'a', 2, 0, 2, 0, 0x81, 0, 0,
				0xff, 0, 0, 0, 0, 0xff, 0, 0xff, 0, 0xff, 0xff, 0xff);
		frame(out, frame1, delay1);
		frame(out, frame2, delay2);
		out.write(0x3b);
		return out.toByteArray();
	}

	/**
	 * Each pixel is written as its own 3-bit code, with a clear code before every two, so the code
	 * size never grows: clear(4) p p clear p p end(5), least significant bit first.
	 */
	private static void frame(ByteArrayOutputStream out, int[] pixels, int delay) {
		// The delay is written as one low byte followed by a zero high byte, so this helper only
		// takes delays up to 255 hundredths.
		write(out, 0x21, 0xf9, 4, 0x01, delay, 0, 3, 0);
		write(out, 0x2c, 0, 0, 0, 0, 2, 0, 2, 0, 0);
		// Worked for pixels {0,0,0,0}: codes 4,0,0,4,0,0,5 pack to 4 + (4<<9) + (5<<18) = 1312772,
		// which is written as the bytes 4, 8, 20; seven 3-bit codes take 21 bits, so three bytes
		// always suffice.
		int[] codes = { 4, pixels[0], pixels[1], 4, pixels[2], pixels[3], 5 };
		int bits = 0;
		for (int i = 0; i < codes.length; i++) {
			bits |= codes[i] << (3 * i);
		}
		// The leading 2 is the minimum code size that makes 4 the clear code and 5 the end code, 3
		// is the length of the one data sub-block, and the final 0 ends the image data.
		write(out, 2, 3, bits & 0xff, (bits >> 8) & 0xff, (bits >> 16) & 0xff, 0);
	}

	private static void write(ByteArrayOutputStream out, int... bytes) {
		for (int b : bytes) {
			out.write(b);
		}
	}
}
