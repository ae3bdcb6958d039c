/*
 * A single callback with no arguments; the implementer decides what drawing again means.
 */
package com.bridalia.common.gif;

/**
 * Told by a GifDecoder when its next frame is due, so the view showing it can draw again.
 */
public interface RedrawListener {
	void redraw();
}
