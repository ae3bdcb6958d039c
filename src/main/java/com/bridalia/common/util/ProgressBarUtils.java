package com.bridalia.common.util;

import android.widget.ProgressBar;

public class ProgressBarUtils {

	/**
	 * maxProgressGroup holds ascending stage ends, and each stage gets an equal share of the bar.
	 * Example: {0, 50, 100} with 75 gives 50 + 25 × 50 / 50 = 75. Progress at or past the last
	 * end fills the bar. Arrays shorter than 2 leave the bar untouched.
	 */
	public static void updateProgress(ProgressBar progressBar,int curProgress, int[] maxProgressGroup) {
		int resultProgress = 0;
		if (maxProgressGroup.length >= 2) {
			int totalMaxProgress = maxProgressGroup[maxProgressGroup.length-1];
			resultProgress = totalMaxProgress;
			for (int i=0; i<maxProgressGroup.length; i++) {
				if (curProgress >= maxProgressGroup[i]) continue;
				
				float groupProgress = totalMaxProgress / (maxProgressGroup.length-1);
				float startProgress = (i-1) * groupProgress;
				float proportion = groupProgress / (maxProgressGroup[i] - maxProgressGroup[i-1]);
				resultProgress = (int)(startProgress + (curProgress - maxProgressGroup[i-1]) * proportion);
				break;
			}
			
			progressBar.setMax(totalMaxProgress);
			progressBar.setProgress(resultProgress);
		}
	}
}
