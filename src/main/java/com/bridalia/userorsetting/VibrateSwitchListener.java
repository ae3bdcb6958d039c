/*
 * Applies the vibrate switch in SettingActivity. The new state is passed to chatSettings.d, that
 * object is handed to l.c().a, and the same state is stored in SettingsManager's settings. The
 * vibrate label's text and colour then follow the switch.
 */
package com.bridalia.userorsetting;

import android.widget.CompoundButton;

import com.easemob.chat.l;
import com.bridalia.common.chat.helper.SettingsManager;

class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {

    VibrateSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

	final SettingActivity activity;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.chatSettings.d(true);
			// Runs after d, so the object passed here already carries the new value. The off
			// branch keeps the same order.
			l.c().a(activity.chatSettings);
			SettingsManager.getInstance()
					.getSettings().setVibrateEnabled(true);

			activity.vibrateStatus.setText("开启");
			activity.vibrateStatus.setTextColor(activity.getResources().getColor(R.color.black_));

		} else {
			activity.chatSettings.d(false);
			l.c().a(activity.chatSettings);
			SettingsManager.getInstance()
					.getSettings().setVibrateEnabled(false);

			activity.vibrateStatus.setText("关闭");
			activity.vibrateStatus.setTextColor(activity.getResources().getColor(R.color.black_tips));
		}
	}
}
