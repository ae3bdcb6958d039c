/*
 * Turns the Chronometer's per-tick callback into a countdown on the Anticlockwise it wraps.
 */
package com.bridalia.adapter;

import android.widget.Chronometer;

class AnticlockwiseTickListener implements Chronometer.OnChronometerTickListener{
	final Anticlockwise anticlockwise;

        AnticlockwiseTickListener(Anticlockwise anticlockwise) {
		this.anticlockwise = anticlockwise;
	}

		
		@Override
		public void onChronometerTick(Chronometer chronometer) {
			// Only exactly zero stops the view and fires the completion listener; a negative value
			// is just reset to zero, with no notification.
			if (anticlockwise.remainingSeconds <= 0) {//time over
	            if (anticlockwise.remainingSeconds == 0) {
	            	anticlockwise.stop();
	            	if (anticlockwise.timeCompleteListener != null) {
	                    anticlockwise.timeCompleteListener.onComplete();
	                }
	            }
	            anticlockwise.remainingSeconds = 0;
	            anticlockwise.updateText();
	        } else {
	        	// Starting from 3, ticks show 2, 1 and then 0; the tick after that stops the view
	        	// and notifies.
	        	anticlockwise.remainingSeconds -= 1;
	        	anticlockwise.updateText();
	        }
		}
    };
