/*
 * On click, opens MainActivity, finishes WecomeActivity so it does not stay on the back stack, and
 * records in UserManager that the guide has been shown.
 */
package com.bridalia.lianlian;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.data.user.UserManager;

class MainEntryClickListener implements View.OnClickListener {
    final WecomeActivity activity;

    MainEntryClickListener(
            WecomeActivity activity) {
        this.activity = activity;
    }

    @Override
		public void onClick(View view) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
            UserManager.getInstance().setGuideShown(true);
        }
	}
