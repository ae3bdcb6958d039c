/*
 * UI-thread step of UploadProgressTask that follows the same steps as ProgressUpdateRunnable. It
 * shows both indicators with l and a percent sign. Once c equals SUCCESS or FAIL it hides them and
 * cancels the timer.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.Toast;

class UploadProgressUpdateRunnable implements Runnable {
	final UploadProgressTask task;

	UploadProgressUpdateRunnable(UploadProgressTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.percentageView.setVisibility(View.VISIBLE);
		task.holder.percentageView.setText(task.message.l + "%");
		// Any other value of c leaves both indicators visible and the timer ticking.
		if (task.message.c == com.easemob.chat.bc.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.percentageView.setVisibility(View.GONE);
			task.timer.cancel();

		} else if (task.message.c == com.easemob.chat.bc.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.percentageView.setVisibility(View.GONE);
			// Only FAIL shows the fail icon, along with a long toast that joins the two string
			// resources.
			task.holder.failImage.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity,
					task.adapter.activity.getString(R.string.send_fail)
							+ task.adapter.activity
									.getString(R.string.send_failed_connection),
					Toast.LENGTH_LONG).show();
			task.timer.cancel();
		}
	}
}
