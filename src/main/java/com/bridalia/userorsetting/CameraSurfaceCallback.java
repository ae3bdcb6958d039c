package com.bridalia.userorsetting;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Opens the camera when the surface is created, reads its parameters when the surface changes, and
 * releases it when the surface is destroyed.
 */
final class CameraSurfaceCallback implements SurfaceHolder.Callback {

    final CameraActivity cameraActivity;

    CameraSurfaceCallback(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    // 当Surface的状态（大小和格式）发生变化的时候会调用该函数，在surfaceCreated调用后该函数至少会被调用一次
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No camera opened in surfaceCreated, so there are no parameters to set.
        if (cameraActivity.camera == null) {
            return;
        }
        // Preview size and picture size both take the surface's width and height. The frame rate
        // is 5 and the JPEG quality is 80.
        cameraActivity.cameraParameters = cameraActivity.camera.getParameters();
        // 设置照片输出格式
        cameraActivity.cameraParameters.setPictureFormat(ImageFormat.JPEG);
        // 设置预览尺寸
        cameraActivity.cameraParameters.setPreviewSize(width, height);
        // 设置预览帧率
        cameraActivity.cameraParameters.setPreviewFrameRate(5);
        // 设置照片尺寸
        cameraActivity.cameraParameters.setPictureSize(width, height);
        // 设置拍摄质量
        cameraActivity.cameraParameters.setJpegQuality(80);
    }


    // 当Surface第一次创建后会立即调用该函数
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // 打开默认相机
            cameraActivity.camera = Camera.open();
            // 设置预览控件
            cameraActivity.camera.setPreviewDisplay(holder);
            // Rotates only the preview by 90 degrees. The picture bytes given to onPictureTaken
            // are not rotated by this call.
            cameraActivity.camera.setDisplayOrientation(90);
            // 开始预览
            cameraActivity.camera.startPreview();
        } catch (Exception e) {
            // A failure to open or start the preview is only logged. If open throws, camera keeps
            // its previous value, null after surfaceDestroyed, which surfaceChanged then skips.
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //  当Surface被摧毁前会调用该函数，该函数被调用后就不能继续使用Surface了，一般在该函数中
        //  来清理使用的资源。
        if (cameraActivity.camera != null) {
            cameraActivity.camera.release();
            // Clearing the field means a later call skips the null check and never releases twice.
            cameraActivity.camera = null;
        }
    }
}
