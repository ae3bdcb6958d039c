/*
 * Click listener that finishes the CameraActivity it was built with, whatever view was clicked.
 */
package com.bridalia.userorsetting;

import android.view.View;

class CameraCloseListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraCloseListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
