/*
 * getSize and draw share one box. getSize reserves the decoder's width and sets the line metrics
 * to exactly the frame's height above the baseline. draw then scales the current frame into a rect
 * of that size whose bottom is the line's bottom.
 */
package com.bridalia.common.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Shows a GifDecoder's current frame in text, at the GIF's own pixel size and standing on the
 * line's bottom, the way a bottom-aligned ImageSpan does. Each draw asks the decoder for the frame
 * due, which also has the next redraw posted.
 */
public class GifSpan extends ReplacementSpan {
	private final GifDecoder decoder;

	public GifSpan(GifDecoder decoder) {
		this.decoder = decoder;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// fm may be null when only the width is wanted. When it is given, ascent -height and
		// descent 0 give a 30 px frame exactly 30 px above the baseline.
		if (fm != null) {
			fm.ascent = -decoder.getHeight();
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		return decoder.getWidth();
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		// A null source rect takes the whole bitmap and a null paint draws it with default
		// settings.
		canvas.drawBitmap(decoder.getFrame(), null,
				new RectF(x, bottom - decoder.getHeight(), x + decoder.getWidth(), bottom), null);
	}
}
