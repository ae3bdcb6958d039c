/*
 * Receives the captured bytes from the camera and hands them to a new PictureSaveThread, so
 * decoding and compression run off this callback's thread.
 */
package com.bridalia.userorsetting;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {
    final CameraActivity cameraActivity;

    PictureTakenCallback(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            new PictureSaveThread(this, data).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
