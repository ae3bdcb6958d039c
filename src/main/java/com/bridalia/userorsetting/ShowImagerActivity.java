/*
 * Lets the user browse images in a grid, preview one full-size in a PhotoView, and return the
 * chosen URL. Each onResume starts an ImageDownloadThread with ImageGridCallback to load the grid,
 * and the adapter reports taps through ImageSelectListener. Leaving the preview, either by a key
 * or by title_left, restores the grid, greys the confirm button and clears selectedUrl. btn_ok
 * returns selectedUrl as the result Intent's data with RESULT_OK.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.adapter.ImagePickerAdapter;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.photoview.PhotoView;
import com.bridalia.common.util.image.ImageDownloadThread;

public class ShowImagerActivity extends BaseActivity{
	ImagePickerAdapter adapter;
	@ViewInject(R.id.photos_grid)
	GridView gridView;
	@ViewInject(R.id.btn_ok)
	TextView confirmText;
	@ViewInject(R.id.albumView)
	PhotoView photoView;
	/**
	 * null means nothing is selected; btn_ok ignores clicks until it holds a URL.
	 */
	String selectedUrl = null;
	

	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_images);	
		ViewUtils.inject(this);
	}

	@Override
	protected void initData() {
		gridView.setFastScrollEnabled(true);
		adapter = new ImagePickerAdapter(this, new ImageSelectListener(this));
		gridView.setAdapter(adapter);		
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean result = false;     
	  // While the preview is showing, any key closes it instead of reaching super, so the back key
	  // does not finish the activity in that state.
	  if (photoView.getVisibility() == View.VISIBLE) {
		  photoView.setVisibility(View.GONE);
		  gridView.setVisibility(View.VISIBLE);
		  confirmText.setTextColor(getResources().getColor(R.color.text_b));
		  confirmText.setBackgroundResource(R.drawable.button_gray_selector);
		  selectedUrl = null;
	  }else {
	   result = super.onKeyDown(keyCode, event);
	  }     
	  return result;
	 }
	
	@Override
	protected void onResume() {
		super.onResume();
		// The image list is reloaded on every resume, including each return from another screen,
		// so a new thread starts each time.
		loadImages();
	}

	private void loadImages() {
		ImageDownloadThread download = new ImageDownloadThread(
				new ImageGridCallback(this));
		download.start();
	}
	@Override
	public void onClick(View v) {
		
	}
	
	@OnClick({R.id.title_left,R.id.btn_ok})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			// Mirrors the key handling: the first click closes the preview, and a second click
			// finishes the activity.
			if (photoView.getVisibility() == View.VISIBLE) {
				photoView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				confirmText.setTextColor(getResources().getColor(
						R.color.text_b));
				confirmText.setBackgroundResource(R.drawable.button_gray_selector);
				selectedUrl = null;
			} else{
			 finish();
			}
			break;

		case R.id.btn_ok:
			if (selectedUrl != null) {
				Intent data = new Intent();
				// The selected URL string is parsed into a Uri and returned as the result data.
				data.setData(Uri.parse(selectedUrl));
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}
}
