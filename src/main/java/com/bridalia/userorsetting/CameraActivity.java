/*
 * Runs a custom camera screen on the legacy android.hardware.Camera API. onCreate builds the
 * layout, an overlay with an optional reference image, a SurfaceHolder with a callback object, and
 * a result handler. The shared camera field serves every control: btnOnclick and the hardware
 * camera key take a picture into a PictureTakenCallback, btnChange swaps lenses, and
 * changeFlashLight toggles torch mode. cameraFacing and flashOn keep the lens and flash state
 * between calls, and onDestroy releases the camera.
 */
package com.bridalia.userorsetting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.lianlian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

/**
 * 
 * @ClassName: CameraActivity
 * @Description:自定义摄像头
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraActivity extends Activity {

	private SurfaceHolder surfaceHolder;
	private View overlayView;

	Camera camera;
	// 1是后置 0是前置
	int cameraFacing = 1;
	Camera.Parameters cameraParameters = null;
	Handler handler;
	Camera.CameraInfo cameraInfo;
	Bundle bundle = null;
	private boolean flashOn = false;
	boolean fromLocal = false;
	private String imageUrl = "";
	private int cameraCount = 0;

	/**
	 * Maps display rotation to a preview angle: 0 gives 90, 2 gives 270 and 3 gives 180. Rotation
	 * 1, or any other value, falls to the default and gives 0.
	 */
	public static int getDisplayRotationDegrees(Activity paramActivity) {
		int b = 0;
		switch (paramActivity.getWindowManager().getDefaultDisplay()
				.getRotation()) {
		default:
			return b;
		case 0:
			b = 90;
			return b;
		case 2:
			b = 270;
			return b;
		case 3:
			b = 180;
			return b;
		}
	}

	/**
	 * Scans each camera index for the first one facing opposite to cameraFacing. The old camera is
	 * stopped and released before the new index is opened, because a camera already in use cannot
	 * be opened again. If no such camera exists, the loop ends and nothing changes.
	 */
	public void btnChange(View paramView) {
		this.cameraInfo = new Camera.CameraInfo();// 判断是否是前置摄像头
		this.cameraCount = Camera.getNumberOfCameras();
		for (int i = 0; i < this.cameraCount; i++) {
			Camera.getCameraInfo(i, this.cameraInfo);
			if (this.cameraFacing == 1) {
				if (this.cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT)
					continue;
				camera.stopPreview();
				camera.release();
				camera = null;
				camera = Camera.open(i);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The front lens gets a fixed 90 degree orientation, while the back lens below
				// follows getDisplayRotationDegrees.
				camera.setDisplayOrientation(90);
				camera.startPreview();
				cameraFacing = 0;
				return;
			} else {
				if (this.cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK)
					continue;
				camera.stopPreview();
				camera.release();
				camera = null;
				camera = Camera.open(i);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				camera.setDisplayOrientation(getDisplayRotationDegrees(this));
				camera.startPreview();
				cameraFacing = 1;
				return;
			}
		}
	}

	/**
	 * 
	 * @param v
	 *            View
	 * @Title: btnOnclick
	 * @Description: 拍照
	 */
	public void btnOnclick(View v) {
		// Only the JPEG callback is passed to takePicture; the shutter and raw callbacks are null.
		if (camera != null) {
			switch (v.getId()) {
			case R.id.takefoto_btn:
				camera.takePicture(null, null, new PictureTakenCallback(
						this));
				break;
			default:
				break;
			}
		}
	}

	public void changeFlashLight(View paramView) {
		switch (paramView.getId()) {
		case R.id.flashlight_icon:
			// flashOn picks the branch. When the flash is off, torch mode is set and the method
			// breaks; otherwise control falls to the off branch below.
			if (!flashOn) {
				// 闪光灯打开
				cameraParameters = camera.getParameters();
				cameraParameters.setFlashMode("torch");
				camera.setParameters(cameraParameters);
				flashOn = true;
				((ImageView) paramView).setImageResource(R.drawable.flashlight);
				break;
			}

			// 闪光灯关闭
			cameraParameters = camera.getParameters();
			cameraParameters.setFlashMode("off");
			camera.setParameters(cameraParameters);
			flashOn = false;
			((ImageView) paramView).setImageResource(R.drawable.flashlight);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_takephoto);
		// When this extra is true the reference image is hidden. Otherwise the second extra is a
		// path appended to the fixed host, and ImageLoader loads the result into the overlay
		// image.
		fromLocal = getIntent().getBooleanExtra("yt.intent.params1", false);
		overlayView = findViewById(R.id.takephoto_info_layout);

		ImageView anchormodeImage = (ImageView) overlayView
				.findViewById(R.id.tongsheng_iamge_img);
		if (fromLocal) {
			anchormodeImage.setVisibility(View.GONE);
		} else {
			imageUrl = getIntent().getStringExtra("yt.intent.params2"); // 成员变量赋值。
			Log.i("onion", "http://www.company.example" + imageUrl);
			ImageLoader.getInstance().displayImage(
					"http://www.company.example" + imageUrl, anchormodeImage);
		}
		findViewById(R.id.takefoto_close_btn).setOnClickListener(
				new CameraCloseListener(this));
		SurfaceView surface = (SurfaceView) findViewById(R.id.camerasurface);
		surfaceHolder = surface.getHolder();

		// Older Android versions need push buffers on a camera preview surface; newer versions set
		// this on their own.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		surfaceHolder.setFixedSize(176, 144);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(new CameraSurfaceCallback(this));
		handler = new PhotoResultHandler(this);

	}

	@Override
	protected void onDestroy() {
		if (camera != null)
			camera.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		switch (paramInt) {
		default:
			break;
		// Only the first press of the camera key takes a picture. Repeats from holding the key are
		// ignored.
		case KeyEvent.KEYCODE_CAMERA:
			if ((camera != null) && (paramKeyEvent.getRepeatCount() == 0))
				camera.takePicture(null, null, new PictureTakenCallback(this));
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// A touch down reveals the overlay again, and returning true consumes every touch event.
		case MotionEvent.ACTION_DOWN:
			overlayView.setVisibility(View.VISIBLE);
			break;
		}
		return true;
	}

}
