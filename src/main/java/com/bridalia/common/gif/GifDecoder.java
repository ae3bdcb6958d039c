/*
 * Parses a GIF from an input stream into full-canvas ARGB bitmaps and their delays, then serves
 * them by elapsed time. The constructor buffers all bytes into data, and decode walks the blocks
 * using pos as a cursor. Each image block is LZW-decoded, drawn into a shared canvas array and
 * copied into a Bitmap before its disposal is applied. getFrame maps the time since its first
 * call, modulo the total duration, onto a frame, and keeps at most one redraw posted on the main
 * thread.
 */
package com.bridalia.common.gif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Decodes a whole GIF (87a or 89a) in the constructor, so the stream may be closed right after.
 * Every frame becomes a full-size Bitmap, composed over the frames before it as their disposal
 * methods say. getFrame picks the frame due by the time since it was first asked for, and asks the
 * RedrawListener (on the main thread) to draw again when the next one is due, looping forever.
 */
public class GifDecoder {
	/** The delay of a frame that gives none (browsers use about the same). */
	private static final int DEFAULT_DELAY = 100;
	/**
	 * Codes are at most 12 bits, so the prefix and suffix tables hold 4096 entries.
	 */
	private static final int MAX_CODES = 4096;

	private final RedrawListener listener;
	private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	private final ArrayList<Integer> delays = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable redrawTask = new Runnable() {
		@Override
		public void run() {
			redrawPending = false;
			listener.redraw();
		}
	};
	/**
	 * True while redrawTask is posted but not yet run, so repeated getFrame calls post it only
	 * once.
	 */
	private boolean redrawPending;
	/**
	 * Stays negative until the first getFrame call on a GIF with more than one frame.
	 */
	private long startTime = -1;
	private int totalDuration;
	private int width;
	private int height;

	private byte[] data;
	private int pos;

	public GifDecoder(InputStream in, RedrawListener listener) throws IOException {
		this.listener = listener;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		data = bytes.toByteArray();
		decode();
		// The raw bytes are dropped once the frames exist, so only the bitmaps stay in memory.
		data = null;
		if (frames.isEmpty())
			throw new IOException("GIF has no image");
		// Every stored delay is positive, so totalDuration is positive for the modulo in getFrame.
		for (int delay : delays) {
			totalDuration += delay;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * The frame due now. The first call starts the clock; each call of an animated GIF makes sure
	 * one redraw is posted for when the next frame is due.
	 */
	public Bitmap getFrame() {
		if (frames.size() == 1)
			return frames.get(0);
		long now = SystemClock.uptimeMillis();
		if (startTime < 0)
			startTime = now;
		// Example with delays 100 and 200 (total 300): 420 ms after the start gives 120. That
		// passes frame 0 and leaves 20 in frame 1, so frame 1 is returned and the redraw is posted
		// 180 ms later.
		long elapsed = (now - startTime) % totalDuration;
		int index = 0;
		// The loop stops inside the list because elapsed is less than the sum of all delays.
		while (elapsed >= delays.get(index)) {
			elapsed -= delays.get(index);
			index++;
		}
		if (!redrawPending && listener != null) {
			redrawPending = true;
			handler.postDelayed(redrawTask, delays.get(index) - elapsed);
		}
		return frames.get(index);
	}

	private void decode() throws IOException {
		// Thirteen bytes are the six-byte signature and version plus the seven-byte screen
		// descriptor. Only the three GIF letters are checked, not the version.
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F')
			throw new IOException("not a GIF");
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = readByte();
		readByte(); // background colour index: the canvas starts transparent instead
		readByte(); // pixel aspect ratio
		// The low three bits give a table of 2 << n entries: n = 0 gives 2 and n = 7 gives 256.
		int[] globalTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;
		int[] canvas = new int[width * height];
		int disposal = 0;
		int delay = 0;
		int transparent = -1;
		while (pos < data.length) {
			int block = readByte();
			if (block == 0x21) { // extension
				int label = readByte();
				if (label == 0xF9) { // graphic control: applies to the next image
					readByte(); // block size, always 4
					int flags = readByte();
					// Delays are stored in hundredths of a second, so 5 becomes 50 ms. A delay of
					// 0 later falls back to DEFAULT_DELAY.
					delay = readShort() * 10;
					int index = readByte();
					disposal = (flags >> 2) & 7;
					transparent = (flags & 1) != 0 ? index : -1;
				}
				// Called after every extension, including after the graphic-control fields, to
				// consume the remaining sub-blocks up to the zero terminator.
				readSubBlocks();
			} else if (block == 0x2C) { // image
				readImage(globalTable, canvas, disposal, transparent, delay);
				// The graphic-control values apply to one image only, so they reset after it.
				disposal = 0;
				delay = 0;
				transparent = -1;
			} else if (block == 0x3B) { // trailer
				break;
			} else {
				throw new IOException("bad GIF block " + block);
			}
		}
	}

	private void readImage(int[] globalTable, int[] canvas, int disposal, int transparent, int delay)
			throws IOException {
		int left = readShort();
		int top = readShort();
		int w = readShort();
		int h = readShort();
		int packed = readByte();
		boolean interlaced = (packed & 0x40) != 0;
		int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
		if (table == null)
			throw new IOException("GIF image has no colour table");
		// Disposal 3 needs the canvas as it was before this image, so a copy is taken before
		// drawing.
		int[] previous = disposal == 3 ? canvas.clone() : null;
		byte[] pixels = decodeLzw(w * h);
		for (int row = 0; row < h; row++) {
			// Pixels outside the logical screen, transparent indices and indices beyond the table
			// are skipped. Those spots keep what earlier frames drew there.
			int y = top + (interlaced ? interlacedLine(row, h) : row);
			for (int col = 0; col < w && y < height; col++) {
				int x = left + col;
				int index = pixels[row * w + col] & 0xff;
				if (x < width && index != transparent && index < table.length)
					canvas[y * width + x] = table[index];
			}
		}
		// The copy is taken before disposal, so disposal only changes what the next frame starts
		// from.
		frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay > 0 ? delay : DEFAULT_DELAY);
		if (disposal == 2) { // restore to background: the area goes transparent
			for (int y = top; y < top + h && y < height; y++) {
				for (int x = left; x < left + w && x < width; x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (disposal == 3) { // restore to previous
			System.arraycopy(previous, 0, canvas, 0, canvas.length);
		}
	}

	/** Interlaced images store rows 0,8,16.. then 4,12.. then 2,6.. then 1,3..; row is the stored one. */
	private static int interlacedLine(int row, int h) {
		int[] starts = { 0, 4, 2, 1 };
		int[] steps = { 8, 8, 4, 2 };
		for (int pass = 0; pass < 4; pass++) {
			int lines = h > starts[pass] ? (h - starts[pass] - 1) / steps[pass] + 1 : 0;
			if (row < lines)
				return starts[pass] + row * steps[pass];
			row -= lines;
		}
		return row;
	}

	/** Reads the LZW data of one image into count colour indices; missing ones stay 0. */
	private byte[] decodeLzw(int count) throws IOException {
		int minCodeSize = readByte();
		byte[] block = readSubBlocks();
		byte[] out = new byte[count];
		if (minCodeSize < 1 || minCodeSize > 11)
			return out;
		// With a minimum code size of 8, clear is 256, end is 257, the first new code is 258, and
		// codes start at 9 bits.
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int codeSize = minCodeSize + 1;
		int next = clear + 2;
		int old = -1;
		int first = 0;
		int bits = 0;
		int datum = 0;
		int in = 0;
		int op = 0;
		while (op < count) {
			while (bits < codeSize) {
				if (in >= block.length)
					return out;
				// Codes are packed least significant bit first, so each new byte is ORed in above
				// the bits still pending.
				datum |= (block[in++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & ((1 << codeSize) - 1);
			datum >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == end)
				break;
			// The first code after a clear must be a single colour index. It is emitted directly
			// and starts the chain.
			if (old == -1) {
				if (code > clear)
					return out; // a string code before any string was made: corrupt
				out[op++] = suffix[code];
				old = code;
				first = code;
				continue;
			}
			int current = code;
			int sp = 0;
			if (code >= next) { // the string being defined: old's string plus its own first byte
				stack[sp++] = (byte) first;
				code = old;
			}
			// Walks the prefix chain back to a root code, pushing suffixes so the string comes out
			// reversed. Popping the stack below restores the order.
			while (code > end) {
				stack[sp++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[sp++] = (byte) first;
			// Once 4096 codes exist, no more are added and the code size stays at 12 until a
			// clear.
			if (next < MAX_CODES) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				if (next == 1 << codeSize && codeSize < 12)
					codeSize++;
			}
			old = current;
			// A string longer than the space left is cut off at count.
			while (sp > 0 && op < count) {
				out[op++] = stack[--sp];
			}
		}
		return out;
	}

	private int[] readColorTable(int entries) throws IOException {
		int[] table = new int[entries];
		for (int i = 0; i < entries; i++) {
			// Every entry is opaque: alpha 0xff over the red, green and blue bytes.
			table[i] = 0xff000000 | readByte() << 16 | readByte() << 8 | readByte();
		}
		return table;
	}

	/** Reads data sub-blocks up to their zero terminator and returns their bytes joined. */
	private byte[] readSubBlocks() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) > 0) {
			if (pos + size > data.length)
				throw new IOException("GIF ends early");
			out.write(data, pos, size);
			pos += size;
		}
		return out.toByteArray();
	}

	private int readShort() throws IOException {
		// Little-endian: the bytes 0x40 then 0x01 give 320.
		return readByte() | readByte() << 8;
	}

	private int readByte() throws IOException {
		if (pos >= data.length)
			throw new IOException("GIF ends early");
		return data[pos++] & 0xff;
	}
}
