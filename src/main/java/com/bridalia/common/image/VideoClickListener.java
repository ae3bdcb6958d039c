/*
 * Click handler for a video message thumbnail that opens ChatVideoActivity, passing the values of
 * the message body's a(), c() and b() as the "localpath", "secret" and "remotepath" extras.
 */
package com.bridalia.common.image;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.bb;
import com.easemob.chat.l;
import com.bridalia.lianlian.ChatVideoActivity;

class VideoClickListener implements View.OnClickListener {
    final MessageImageTask owner;

    VideoClickListener(MessageImageTask task) {
        owner = task;
    }

    public void onClick(View v) {
        if (owner.localPath != null) {
            // The message body must be a VideoMessageBody, or this cast throws ClassCastException.
            VideoMessageBody videoBody = (VideoMessageBody) owner.message.b();
            Intent intent = new Intent(owner.activity, ChatVideoActivity.class);
            intent.putExtra("localpath", videoBody.a());
            intent.putExtra("secret", videoBody.c());
            intent.putExtra("remotepath", videoBody.b());

            // As with image clicks, a received message whose h is false gets h set before
            // l.c().e() is called, and the player opens even if that call fails.
            if (owner.message != null && owner.message.b == bb.RECEIVE && !owner.message.h) {
                owner.message.h = true;
                try {
                    l.c().e(owner.message.d(), owner.message.f());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            owner.activity.startActivity(intent);
        }
    }
}
