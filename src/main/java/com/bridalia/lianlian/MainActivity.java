/*
 * Serves as the entry screen: it shows login and register buttons, starts an app update check and
 * initializes image loading. When the chat helper reports a logged-in user, it goes straight to
 * the main tab screen and finishes. Each button opens its screen and finishes this one, so
 * pressing back does not return here.
 */
package com.bridalia.lianlian;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.image.ImageHelper;
import com.bridalia.userorsetting.LoginActivity;
import com.bridalia.userorsetting.RegistActivity;

public class MainActivity extends BaseActivity {

	private boolean loggedIn = false;

	@OnClick({ R.id.lianlian_login, R.id.lianlian_regist })
	public void onEntryClick(View view) {
		
		switch (view.getId()) {
		case R.id.lianlian_login:

			startActivityAndFinish(LoginActivity.class);
			break;
		case R.id.lianlian_regist:
			startActivityAndFinish(RegistActivity.class);
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.lianlian_home_splash_layout);
		// 检测App是否有新版本
		UmengUpdateAgent.update(getApplicationContext());
		UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
		// This injection binds the @OnClick handler, so the login and register buttons respond
		// only after it runs.
		ViewUtils.inject(this);
		ImageHelper.init(this);
	}

	@Override
	protected void initData() {
		if (ChatHelper.getInstance().isLoggedIn()) {
			loggedIn = true;
			startActivity(new Intent(this,
					LianLianMainActivity.class));
			finish();
		}
	}

	private void startActivityAndFinish(Class cls) {
		startActivity(new Intent(this, cls));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loggedIn) {
		}
	}

	@Override
	public void onClick(View view) {
	}
}
