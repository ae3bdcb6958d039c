/*
 * Runnable, run on its own thread, that passes the owning task's message to l.c().d().
 */
package com.bridalia.common.image;

import com.easemob.chat.l;

class DownloadMessageRunnable
        implements Runnable {

    final ChatImageLoadTask owner;

    DownloadMessageRunnable(ChatImageLoadTask task) {
        owner = task;
    }

    public void run() {
        l.c().d(owner.message);
    }
}
