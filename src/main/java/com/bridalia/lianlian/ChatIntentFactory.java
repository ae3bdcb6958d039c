package com.bridalia.lianlian;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ba;
import com.easemob.chat.dj;

class ChatIntentFactory implements dj {
    private ChatHelper owner;

    ChatIntentFactory(final ChatHelper owner) {
        this.owner = owner;
    }

    /**
     * Single chats open by userId with chatType 1. Every other type opens by groupId with chatType
     * 2, matching the chatType 1 test in HistoryScrollListener.
     */
    public Intent a(EMMessage message) {
        Intent intent = new Intent(owner.appContext, ChatActivity.class);

        if (message.g() == ba.Chat) {
            intent.putExtra("userId", message.d());
            intent.putExtra("chatType", 1);
        } else {
            intent.putExtra("groupId", message.e());
            // In a group chat ChatActivity takes "userId" as the service lover (the sender here),
            // whom its menu, order popup and avatar open.
            intent.putExtra("userId", message.d());
            intent.putExtra("chatType", 2);
        }

        return intent;
    }
}
