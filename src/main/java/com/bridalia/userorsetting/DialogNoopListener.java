/*
 * Dialog click listener whose onClick does nothing, so a click on its button runs no app code of
 * its own.
 */
package com.bridalia.userorsetting;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {
    final RegistConfirmationActivity activity;

    DialogNoopListener(RegistConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
