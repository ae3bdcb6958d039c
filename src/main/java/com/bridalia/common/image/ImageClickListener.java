/*
 * Click handler for a chat image thumbnail that opens ShowBigImageActivity with the local file as
 * the "uri" extra when the file exists, or otherwise with the remote path as "remotepath".
 */
package com.bridalia.common.image;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.ba;
import com.easemob.chat.bb;
import com.easemob.chat.l;
import com.bridalia.lianlian.ShowBigImageActivity;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
    final ChatImageLoadTask owner;

    ImageClickListener(ChatImageLoadTask task) {
        owner = task;
    }

    public void onClick(View v) {
        if (owner.thumbPath != null) {
            Intent intent = new Intent(owner.activity, ShowBigImageActivity.class);
            File file = new File(owner.localPath);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra("uri", uri);
            } else {
                intent.putExtra("remotepath", owner.remotePath);
            }
            ba consversationType = owner.message.g();
            if (consversationType != ba.Chat) {

            }
            // For a received message whose h flag is false, h is set before l.c().e() is called,
            // so a failed call is printed and not repeated on a later click; the viewer opens
            // either way.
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
