/*
 * Callback that only logs under the tag log: a() writes 发送成功 (send succeeded), a(int, String)
 * writes 发送失败 (send failed), and b does nothing.
 */
package com.bridalia.lianlian.service;

import android.util.Log;

import com.easemob.a_2;

class SendMessageCallback implements a_2 {
    private final ChatServiceActivity activity;

    SendMessageCallback(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void a() {
        Log.i("log","发送成功");
    }

    @Override
    public void b(int i, String s) {

    }

    @Override
    public void a(int i, String s) {
        Log.i("log","发送失败");
    }
}
