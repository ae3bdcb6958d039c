/*
 * Handles the three items of UserActivity's photo popup, and each item closes the popup. Taking a
 * photo opens CameraActivity with the params1 extra set to true under request code 1. Choosing
 * from the gallery opens an image picker under request code 2. Cancel does nothing more.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class UserSettingClickListener implements View.OnClickListener {

    final UserActivity userActivity;

    UserSettingClickListener(UserActivity userActivity) {
        this.userActivity = userActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popup_take_photo: {
                userActivity.photoPopup.dismiss();
                // 进行拍照
                Intent intent = new Intent(userActivity, CameraActivity.class);
                intent.putExtra("yt.intent.params1", true);
                // The different request codes, 1 for the camera and 2 for the gallery, let the
                // activity's result tell the two sources apart.
                userActivity.startActivityForResult(intent, 1);
            }
            break;
            case R.id.item_popup_from_gallery: {
                userActivity.photoPopup.dismiss();
                // 从相册选取照片
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                userActivity.startActivityForResult(galleryIntent, 2);
            }
            break;
            case R.id.item_popup_cancel:
                userActivity.photoPopup.dismiss();
                break;
        }
    }
}
