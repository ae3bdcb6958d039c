/*
 * Handles the update dialog's button for LianLianMainActivity: status 5 keeps the activity open,
 * and any other status finishes it.
 */
package com.bridalia.lianlian;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogListener implements UmengDialogButtonListener {
    private LianLianMainActivity activity;

    UpdateDialogListener(final LianLianMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(int status) {
        switch (status) {
            case 5:
                break;
            default:
                activity.finish();
        }
    }
}
