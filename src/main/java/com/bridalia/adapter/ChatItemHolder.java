/*
 * Holds view references for one chat row; the send and upload progress steps in this package read
 * them.
 */
package com.bridalia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.view.CircleImageView;

public class ChatItemHolder {
	ImageView imageView;
	TextView percentageView;
	ProgressBar progressBar;
	/**
	 * Shown when c ends as FAIL in either progress runnable.
	 */
	ImageView failImage;
	CircleImageView headImage;
	TextView contentView;
	ImageView voiceImage;
	TextView timeView;
	TextView durationView;
	LinearLayout container;
	ImageView avatarView;
	TextView ackText;
	TextView deliveredText;

}
