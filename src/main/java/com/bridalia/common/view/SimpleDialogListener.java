/*
 * Single confirmation callback used by the simple message dialog.
 */
package com.bridalia.common.view;

public interface SimpleDialogListener {
         void onConfirm();
}
