/*
 * Asks Alipay's PayTask whether an account exists and posts the Boolean answer to
 * RechargeActivity's handler as a message with what = 2.
 */
package com.bridalia.userorsetting;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckRunnable implements Runnable {
	final RechargeActivity activity;

	AccountCheckRunnable(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask task = new PayTask(activity);
		// 调用查询接口，获取查询结果
		boolean isExist = task.checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
}
