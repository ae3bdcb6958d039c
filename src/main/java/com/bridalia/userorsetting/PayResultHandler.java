/*
 * Receives payment results posted to RechargeActivity's handler. Only messages whose what is 1 are
 * handled. Their obj string is parsed by PayResult, and its status decides between reporting the
 * payment to the activity, a pending toast or a failure toast. Other what values are ignored.
 */
package com.bridalia.userorsetting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridalia.pay.PayResult;

class PayResultHandler extends Handler {

    final RechargeActivity rechargeActivity;

    PayResultHandler(RechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // For what 1, obj must be a String or this cast throws.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // “9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    rechargeActivity.reportPayment(resultStatus);
                } else {
                    // “8000”代表支付结果还在确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        rechargeActivity.showToast("支付结果确认中");
                    } else {
                        // 其他值均视为支付失败
                        rechargeActivity.showToast("支付失败");
                    }
                }
                break;
            }
        }
    }
}
