/*
 * Callback with a single no-argument onFinish() notification.
 */
package com.bridalia.adapter;

public abstract interface OnFinishListener {
	public abstract void onFinish();
}
