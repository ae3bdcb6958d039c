/*
 * Cancels the dialog when the back key is pressed and returns false for every key, back included.
 */
package com.bridalia.common.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener{

    final BaseActivity activity;

    DialogBackKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
        }
        // Returning false reports the key as not consumed, so the dialog's own key handling still
        // runs after the cancel.
        return false;
    }
}
