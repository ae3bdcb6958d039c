/*
 * Intercepts only the paste menu action. When the clipboard text starts with IMAGE_PREFIX and the
 * context is an Activity, it starts AlertDialogActivity for a result and consumes the paste. The
 * answer arrives in that Activity's onActivityResult under REQUEST_PASTE_IMAGE. Every other action
 * goes to EditText unchanged.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bridalia.userorsetting.AlertDialogActivity;

/**
 * The chat's input field. Pasting text that starts with "EASEMOBIMG" (a copied picture: the rest
 * is its path) does not insert the text: it asks "send this picture?" through AlertDialogActivity,
 * for the chat's paste request (11), whose OK sends the picture. Any other paste is plain.
 */
public class PasteEditText extends EditText {
	/** ChatActivity's REQUEST_CODE_COPY_AND_PASTE. */
	private static final int REQUEST_PASTE_IMAGE = 11;
	private static final String IMAGE_PREFIX = "EASEMOBIMG";

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// startActivityForResult needs an Activity, so a view with any other context always pastes
		// normally.
		if (id == android.R.id.paste && getContext() instanceof Activity) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
					Context.CLIPBOARD_SERVICE);
			// Null when the clipboard holds no clip.
			CharSequence text = clipboard.getText();
			if (text != null && text.toString().startsWith(IMAGE_PREFIX)) {
				Intent intent = new Intent(getContext(), AlertDialogActivity.class);
				intent.putExtra("title", getContext().getString(R.string.paste_image_title));
				// The message is the clip text after the prefix.
				intent.putExtra("msg", text.toString().substring(IMAGE_PREFIX.length()));
				intent.putExtra("cancel", true);
				((Activity) getContext()).startActivityForResult(intent, REQUEST_PASTE_IMAGE);
				// Reporting the item as handled keeps the prefixed text out of the field.
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
