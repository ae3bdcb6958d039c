/*
 * Counts down the wait before the send button may be used again. Each tick stores the whole
 * seconds left in UserManager and shows them, formatted, on RegistActivity's button. On finish the
 * button reads 重新发送 and the static canRequestCode flag is set to true.
 */
package com.bridalia.userorsetting;

import android.os.CountDownTimer;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.TimeFormatter;

class ResendCountdownTimer extends CountDownTimer {
    final RegistActivity activity;

    public ResendCountdownTimer(RegistActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("重新发送");
        RegistActivity.canRequestCode = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,400 ms left gives 59.
        UserManager.getInstance().setRemainingSeconds((millisUntilFinished / 1000) + "");
        activity.sendCodeButton.setText("请稍后:"
                + TimeFormatter.formatDuration(Integer.parseInt((millisUntilFinished / 1000) + "")));
    }
}
