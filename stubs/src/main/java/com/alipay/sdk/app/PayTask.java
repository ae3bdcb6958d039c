// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry here serves. No
// payment can be made: pay answers "not paid" (resultStatus 6001, cancelled) unless a test's own
// call to setResult set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

/** One payment attempt for an activity. */
public class PayTask {
	/** The cancelled answer, in the form resultStatus={..};memo={..};result={..}. */
	public static final String NOT_PAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String result = NOT_PAID;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the answer the next payments give; null puts back the cancelled answer. */
	public static synchronized void setResult(String answer) {
		result = answer == null ? NOT_PAID : answer;
	}

	/** Pays the order; blocks the calling (worker) thread and returns the result string. */
	public synchronized String pay(String orderInfo) {
		// orderInfo is ignored and no payment screen opens, unlike Alipay's PayTask, which runs
		// the payment for that order.
		synchronized (PayTask.class) {
			return result;
		}
	}

	/** Whether an Alipay account is signed in on this device: none is. */
	public boolean checkAccountIfExist() {
		return false;
	}
}
