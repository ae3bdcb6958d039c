/*
 * Applies the sound switch in SettingActivity. The new state is passed to chatSettings.c, that
 * object is handed to l.c().a, and the same state is stored in SettingsManager's settings. The
 * status label's text and colour then follow the switch.
 */
package com.bridalia.userorsetting;

import android.widget.CompoundButton;

import com.easemob.chat.l;
import com.bridalia.common.chat.helper.SettingsManager;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    SoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

	final SettingActivity activity;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.chatSettings.c(true);
			// Runs after c, so the object passed here already carries the new value. The off
			// branch keeps the same order.
			l.c().a(activity.chatSettings);
			SettingsManager.getInstance()
					.getSettings().setSoundEnabled(true);

			activity.notifyStatus.setText("开启");
			activity.notifyStatus.setTextColor(activity.getResources().getColor(R.color.black_));

		} else {
			activity.chatSettings.c(false);
			l.c().a(activity.chatSettings);
			SettingsManager.getInstance()
					.getSettings().setSoundEnabled(false);

			activity.notifyStatus.setText("关闭");
			activity.notifyStatus.setTextColor(activity.getResources().getColor(R.color.black_tips));
		}
	}
}
