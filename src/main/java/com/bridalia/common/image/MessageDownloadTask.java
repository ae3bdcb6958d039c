/*
 * Runs l.c().d() on the owner's message in the background, then calls notifyDataSetChanged on the
 * owner's adapter on the UI thread so the list redraws.
 */
package com.bridalia.common.image;

import android.os.AsyncTask;

import com.easemob.chat.l;

class MessageDownloadTask extends AsyncTask {
    MessageDownloadTask(MessageImageTask task) {
        super();
        owner = task;
    }


    protected Void downloadMessage(Void... params) {
        l.c().d(owner.message);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        refreshAdapter((Void) result);
    }


    protected void refreshAdapter(Void result) {
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because MessageImageTask starts this task with an empty Void array.
        return downloadMessage((Void[]) params);
    }

    final MessageImageTask owner;

}
