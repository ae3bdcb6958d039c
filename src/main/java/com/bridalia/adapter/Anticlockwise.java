/*
 * A Chronometer that counts down instead of up. The constructor that takes attributes installs an
 * AnticlockwiseTickListener. On every tick that listener lowers remainingSeconds and redraws the
 * text through updateText. On the tick after the count reaches zero it stops the view and calls
 * timeCompleteListener. These members are package-private so that listener can reach them.
 */
package com.bridalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class Anticlockwise extends Chronometer {
	

	    private SimpleDateFormat timeFormat;
	    long remainingSeconds = 0;
	    OnTimeCompleteListener timeCompleteListener;
	    OnChronometerTickListener tickListener = new AnticlockwiseTickListener(this);

	    // This constructor leaves timeFormat null and installs no tick listener, so the view keeps
	    // plain Chronometer behaviour.
	    public Anticlockwise(Context context) {
	        super(context);
	    }

	    public Anticlockwise(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        timeFormat = new SimpleDateFormat("mm:ss");
	        setOnChronometerTickListener(tickListener);//在监听器中自己setText和停止Timer
	    }

	    final void updateText() {
	        // Seconds become milliseconds for a Date, so with mm:ss a value of 125 gives 125000
	        // ms, shown as 02:05.
	        this.setText("剩余时间:" + timeFormat.format(new Date(remainingSeconds*1000)));
	    }

	    public void setOnTimeCompleteListener(OnTimeCompleteListener timeCompleteListener) {
	        this.timeCompleteListener = timeCompleteListener;
	    }

	    // Replaces the pattern that updateText uses from the next tick on.
	    public void setTimeFormat(String format) {
	        timeFormat = new SimpleDateFormat(format);
	    }

}
