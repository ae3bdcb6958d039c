/*
 * Holds the image and label views of one face grid cell; FaceGridAdapter fills both fields after
 * creating the holder.
 */
package com.bridalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FaceViewHolder {
 	ImageView image;
 	TextView label;
 	final FaceGridAdapter adapter;
 	
 	FaceViewHolder(FaceGridAdapter adapter) {
 		this.adapter = adapter;
 	}
}
