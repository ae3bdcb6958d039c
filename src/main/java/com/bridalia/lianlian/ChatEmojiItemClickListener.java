/*
 * Turns taps in the emoji grid into edits of the chat input: ordinary cells insert an emotion span
 * built from their label, and the delete cell removes text instead.
 */
package com.bridalia.lianlian;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChatEmojiItemClickListener implements AdapterView.OnItemClickListener {
    ChatActivity activity;

    ChatEmojiItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        try
        {
            // Each grid cell must be a LinearLayout whose child at index 1 is the label TextView;
            // any other layout throws, and the catch below only prints it.
            LinearLayout layout = (LinearLayout)view;
            TextView emojiTextView = (TextView)layout.getChildAt(1);
            String emojiString = emojiTextView.getText().toString();

            if(!emojiString.contains("emotion_del_normal"))
            {
                activity.insertText(activity.createEmotionSpan(emojiString));
            }
            else
            {
                activity.delete();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
