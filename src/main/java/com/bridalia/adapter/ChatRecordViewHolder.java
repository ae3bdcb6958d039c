/*
 * Caches the six child views of one conversation row, each looked up once by id, so
 * ChatRecordAdapter.getView can rebind recycled rows without searching the layout again. The
 * constructor stores the holder in the view's tag, and getView reads it back from there right
 * after creating it.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.common.view.CircleImageView;
import com.bridalia.lianlian.R;

class ChatRecordViewHolder {
        TextView nameView;//用户昵称
        TextView messageView;//最后一条消息
        CircleImageView avatar;
        FrameLayout unreadBadge;
        TextView unreadCount;//未读条数
        TextView statusView;//状态
        final ChatRecordAdapter adapter;
        
        public ChatRecordViewHolder(ChatRecordAdapter adapter, View view) {
        	this.adapter = adapter;
            nameView = (TextView)view.findViewById(R.id.user_name);
            messageView = (TextView)view.findViewById(R.id.last_message);
            avatar = (CircleImageView)view.findViewById(R.id.avatar);
            unreadBadge = (FrameLayout)view.findViewById(R.id.unread_badge);
            unreadCount = (TextView)view.findViewById(R.id.unread_count);
            statusView = (TextView)view.findViewById(R.id.conversation_status);
            view.setTag(this);     
        }
    }
