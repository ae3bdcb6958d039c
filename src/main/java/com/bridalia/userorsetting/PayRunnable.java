/*
 * Runs an Alipay payment for the given order string through PayTask and posts the returned result
 * string to RechargeActivity's handler as a message with what = 1.
 */
package com.bridalia.userorsetting;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final RechargeActivity activity;
	final String payOrder;

	PayRunnable(RechargeActivity activity, String payOrder) {
		this.activity = activity;
		this.payOrder = payOrder;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payOrder);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
