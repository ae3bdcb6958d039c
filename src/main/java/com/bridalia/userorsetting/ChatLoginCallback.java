/*
 * Implements com.easemob.a_2 for RegistActivity. In a(), and only while the activity's loggingIn
 * flag is set, it stores the chat username and the given password in Tapplication and then runs
 * two SDK calls. The two-argument callbacks do nothing.
 */
package com.bridalia.userorsetting;

import android.util.Log;

import com.bridalia.common.base.Tapplication;

class ChatLoginCallback implements com.easemob.a_2 {

	final RegistActivity activity;

	final String password;

	ChatLoginCallback(RegistActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void a() {
		if (activity.loggingIn) {
			Tapplication.getInstance().setUserName(Tapplication.chatUsername);
			Tapplication.getInstance().setPassword(password);
			try {
				com.easemob.chat.aq.a().b();
				com.easemob.chat.l.c().r();
			} catch (Exception e1) {
				e1.printStackTrace();
				// If either SDK call throws, the nickname update below is skipped.
				return;
			}
			if (!com.easemob.chat.l.c().e(Tapplication.currentUserNick.trim())) {
				Log.e("Regist", "update current user nick fail");
			}
		}
	}

	@Override
	public void a(int code, String message) {
	}

	@Override
	public void b(int arg0, String arg1) {
	}
}
