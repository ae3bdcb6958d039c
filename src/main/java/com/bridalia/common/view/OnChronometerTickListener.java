/*
 * Called when the countdown starts running and then on each tick.
 */
package com.bridalia.common.view;

public interface OnChronometerTickListener
{
  	void onChronometerTick(CountDownChronometer chronometer);
}
