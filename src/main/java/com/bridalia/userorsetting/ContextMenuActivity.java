/*
 * Shows a small menu whose layout is chosen from the "type" extra and returns the picked action to
 * the caller. Each action method finishes with its own result code, from 1 for copy to 6 for
 * toCloud, and sends back the "position" extra it received. A touch that reaches the activity
 * finishes it without setting a result.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.bd;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

public class ContextMenuActivity  extends BaseActivity{

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int msgtype = getIntent().getIntExtra("type", -1);
		// The type is compared with the ordinals of bd constants. A value matching none of them,
		// including the default -1, leaves no content view set.
		if (msgtype == bd.TXT.ordinal())
			setContentView(R.layout.em_context_menu_for_text);
		else if (msgtype == bd.IMAGE.ordinal())
			setContentView(R.layout.em_context_menu_for_image);
		else if (msgtype == bd.VOICE.ordinal())
			setContentView(R.layout.em_context_menu_for_voice);
		else if (msgtype == bd.VIDEO.ordinal())
			setContentView(R.layout.em_context_menu_for_location); // 视频的菜单和地图的一样，就共用了。

		position = getIntent().getIntExtra("position", -1);
	}

	public void copy(View view) {
		setResult(1, new Intent().putExtra("position", position));
		finish();

	}
	public void delete(View view) {		
		setResult(2, new Intent().putExtra("position", position));
		finish();
	}
	public void forward(View view) {
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}
	public void open(View view) {
		setResult(4, new Intent().putExtra("position", position));
		finish();
	}
	public void download(View view) {
		setResult(5, new Intent().putExtra("position", position));
		finish();
	}
	public void toCloud(View view) {
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void initLayout() {
		
	}
	@Override
	protected void initData() {
		
	}

}
