/*
 * A TextView that counts down from the number of seconds given to setTime and shows the remaining
 * time. Ticking runs only while the view is both visible in its window and started. Whenever
 * either flag changes, updateRunning starts or stops a once-per-second message loop on
 * TickHandler. Each tick recomputes the text from SystemClock.elapsedRealtime and notifies the
 * tick listener.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

@RemoteViews.RemoteView
public class CountDownChronometer extends TextView {
	private long base;
	/**
	 * Package-visible so TickHandler can stop rescheduling once this turns false.
	 */
	boolean running;
	private boolean started;
	private boolean formatWarned;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private Locale locale;
	private OnChronometerTickListener tickListener;
	private String format;
	private boolean windowVisible;
	private Object[] formatArgs = new Object[1];
	private StringBuilder timeBuilder = new StringBuilder(8);
	/**
	 * 0 formats seconds as an elapsed-time string, optionally wrapped by format; 1 passes the raw
	 * seconds to format.
	 */
	private int displayMode = 0;
	private int time = 0;

	private Handler tickHandler = new TickHandler(this);

	public CountDownChronometer(Context context) {
		this(context, null, 0);
	}

	public CountDownChronometer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownChronometer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private String formatTime(long elapsedTime) {
		String text;
		switch (displayMode) {
		case 1:
			Formatter f = new Formatter(formatBuilder, Locale.getDefault());
			text = f.format(format, elapsedTime).toString();
			break;
		default:
			// DateUtils renders, for example, 75 seconds as 01:15, reusing timeBuilder.
			text = DateUtils.formatElapsedTime(timeBuilder, elapsedTime);

			if (format != null) {
				Locale loc = Locale.getDefault();
				// The formatter is rebuilt only when none exists or the default locale changed
				// since it was built.
				if (formatter == null || !loc.equals(locale)) {
					locale = loc;
					formatter = new Formatter(formatBuilder, loc);
				}

				formatBuilder.setLength(0);
				formatArgs[0] = text;
				try {
					formatter.format(format, formatArgs);
					text = formatBuilder.toString();
				} catch (IllegalFormatException ex) {
					// A bad format string is logged only once, and the unformatted time text is
					// shown instead.
					if (!formatWarned) {
						formatWarned = true;
						Log.w("Chronometer", "Illegal format string: " + format);

					}
				}
			}
			break;
		}
		return text;
	}

	private void updateRunning() {
		// The loop runs only while both flags hold. Comparing with the field makes calls with no
		// change do nothing, so duplicate messages are not queued.
		boolean running = windowVisible && started;
		if (running != this.running) {
			if (running) {
				updateText(SystemClock.elapsedRealtime());
				dispatchTick();
				tickHandler.sendMessageDelayed(Message.obtain(tickHandler, 2),
						1000L);
			} else {
				tickHandler.removeMessages(2);
			}
			this.running = running;
		}
	}

	final synchronized void updateText(long now) {
		long seconds = now - base;
		// Remaining time is time minus the whole seconds since base. Example: time 60 with 12,500
		// ms elapsed gives 60 - 12 = 48. Once the result is negative, the text keeps its last
		// value.
		seconds /= 1000;
		long delta = time - seconds;
		if (delta >= 0) {
			setText("剩余时间:" + formatTime(delta));
		}
	}

	private long getBase() {
		return base;
	}

	private void setBase(long base) {
		this.base = base;
		dispatchTick();
		updateText(SystemClock.elapsedRealtime());
	}

	void dispatchTick() {
		if (tickListener != null) {
			tickListener.onChronometerTick(this);
		}
	}

	public String getFormat() {
		return format;
	}

	public OnChronometerTickListener getOnChronometerTickListener() {
		return tickListener;
	}

	public int getTime() {
		return time;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.windowVisible = false;
		updateRunning();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		this.windowVisible = (visibility == VISIBLE);
		updateRunning();
	}

	public void setFormat(String format) {
		this.format = format;
		if ((format != null) && (formatBuilder == null))
			formatBuilder = new StringBuilder(format.length() * 2);
	}

	public void setOnChronometerTickListener(OnChronometerTickListener listener) {
		this.tickListener = listener;
	}

	public void setStarted(boolean started) {
		this.started = started;
		updateRunning();
	}

	public void setTime(int second) {
		this.time = second;
		// Restarts the count from now, and the text updates at once even if the view is not
		// started.
		base = SystemClock.elapsedRealtime();
		updateText(base);
	}

	@IntDef({0, 1})
	@Retention(RetentionPolicy.SOURCE)
	@interface Flag {}
}
