/*
 * UI-thread step of SendProgressTask, run on each timer tick. It shows the progress bar and l with
 * a percent sign. When c reaches SUCCESS or FAIL it hides both and cancels the timer.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.Toast;

class ProgressUpdateRunnable implements Runnable {
	final SendProgressTask task;

	ProgressUpdateRunnable(SendProgressTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.holder.progressBar.setVisibility(View.VISIBLE);
		this.task.holder.percentageView.setVisibility(View.VISIBLE);

		// The text is set before the check below, so the last value is written even on the tick
		// that hides the views.
		this.task.holder.percentageView.setText(this.task.message.l + "%");
		if (this.task.message.c == com.easemob.chat.bc.SUCCESS) {
			this.task.holder.progressBar.setVisibility(View.GONE);
			this.task.holder.percentageView.setVisibility(View.GONE);
			// Cancelling the timer ends the ticks; without it, each later tick would post this
			// check again.
			task.timer.cancel();

		} else if (this.task.message.c == com.easemob.chat.bc.FAIL) {
			this.task.holder.progressBar.setVisibility(View.GONE);
			this.task.holder.percentageView.setVisibility(View.GONE);
			// On FAIL the fail icon appears, and a long toast joins the two string resources.
			this.task.holder.failImage.setVisibility(View.VISIBLE);
			Toast.makeText(
					this.task.adapter.activity,
					this.task.adapter.activity
							.getString(R.string.send_fail)
							+ this.task.adapter.activity
									.getString(R.string.send_failed_connection),
					Toast.LENGTH_LONG).show();
			task.timer.cancel();
		}
	}
}
