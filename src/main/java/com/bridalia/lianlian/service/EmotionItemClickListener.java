/*
 * Click handler for the emotion grid: it reads the label of the tapped cell and either deletes
 * from the input or inserts a face span built by ChatServiceActivity.createFaceSpan.
 */
package com.bridalia.lianlian.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmotionItemClickListener implements OnItemClickListener {
    private final ChatServiceActivity activity;

    EmotionItemClickListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        try {
            final LinearLayout layout = (LinearLayout) view;
            // Expects each cell to be a LinearLayout whose second child is a TextView; any other
            // layout throws, is caught below, and the tap only prints a stack trace.
            final String character = ((TextView) layout.getChildAt(1)).getText().toString();
            // A label containing emotion_del_normal marks the delete cell.
            if (character.contains("emotion_del_normal")) {
                activity.delete();
            } else {
                activity.insert(activity.createFaceSpan(character));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
