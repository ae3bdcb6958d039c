/*
 * Every row in the given layout shares one click listener, which tells the rows apart by view id.
 * The popup is full width, as tall as its content, focusable and outside-touchable.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The bottom popup for a new picture: take a photo, pick one from the gallery, or cancel (rows
 * item_popup_take_photo, item_popup_from_gallery, item_popup_cancel of the given layout). Each
 * row's click goes to the listener, which dismisses the popup.
 */
public class PhotoPopup extends PopupWindow {

	public PhotoPopup(Activity activity, int layoutRes, View.OnClickListener listener) {
		super(activity);
		View content = LayoutInflater.from(activity).inflate(layoutRes, null);
		// Each id must exist in layoutRes; otherwise findViewById returns null and this line
		// throws.
		content.findViewById(R.id.item_popup_take_photo).setOnClickListener(listener);
		content.findViewById(R.id.item_popup_from_gallery).setOnClickListener(listener);
		content.findViewById(R.id.item_popup_cancel).setOnClickListener(listener);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Colour 0 is fully transparent, so only the layout's own background shows.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
