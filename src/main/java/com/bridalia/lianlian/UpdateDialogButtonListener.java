/*
 * Reacts to the update dialog's button status: 5 leaves MainActivity open, and any other status
 * finishes it.
 */
package com.bridalia.lianlian;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {
    final MainActivity activity;

    UpdateDialogButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onClick(int status) {
            switch (status) {
                case 5:
                    break;
                default:
                    activity.finish();
            }
        }
}
