package com.bridalia.userorsetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.BitmapCompressor;

/**
 * Decodes the captured bytes, stores the compressed bitmap in Tapplication.cameraPhotoData, then
 * posts the raw bytes to the activity's handler.
 */
class PictureSaveThread extends Thread{

    final byte[] data;
    final PictureTakenCallback pictureCallback;

    PictureSaveThread(PictureTakenCallback pictureTakenCallback, byte[] data) {
        this.pictureCallback = pictureTakenCallback;
        this.data = data;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Tapplication.cameraPhotoData = BitmapCompressor.scaleAndCompress(bitmap, pictureCallback.cameraActivity);
        // scaleAndCompress must hand back a separate bitmap, because this one is recycled straight
        // after.
        bitmap.recycle();
        // 将消息发送到主线程的消息队列
        Message msg = Message.obtain();
        // The message carries the original byte array, not the compressed bitmap.
        msg.obj = data;
        pictureCallback.cameraActivity.handler.sendMessage(msg);
    }
}
