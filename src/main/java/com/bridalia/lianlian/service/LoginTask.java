/*
 * AsyncTask that runs the first-launch account call. doInBackground passes the user name and
 * password to l.c().a(name, password) off the UI thread. onPostExecute, on the UI thread,
 * dismisses the dialog and then either shows a failure toast or opens AlertDialogActivity with
 * request code 1, whose RESULT_OK continues in LoginServiceActivity.onActivityResult.
 */
package com.bridalia.lianlian.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bridalia.lianlian.R;
import com.easemob.chat.l;
import com.bridalia.userorsetting.AlertDialogActivity;

class LoginTask extends AsyncTask {
    private final LoginServiceActivity activity;

    LoginTask(final LoginServiceActivity loginServiceActivity) {
        activity = loginServiceActivity;
    }

    protected String login(final String... params) {
        // params[0] is the user name and params[1] the password, the order onCreate passes them
        // in; returning the name marks success.
        final String userName = params[0];
        final String password = params[1];
        // A failure gives null, so onLoginFinished opens no AlertDialogActivity.
        try {
            l.c().a(userName, password);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return userName;
    }

    protected void onLoginFinished(String result) {
        super.onPostExecute(result);

        // The dialog may already be gone after a cancel, so it is dismissed only while showing,
        // and the field is cleared.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if (result == null) {
            // The account was not made, so the next launch makes one again.
            activity.prefs.edit().putBoolean("flag", true).commit();
            Toast.makeText(activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
            return;
        }
        final Intent intent = new Intent(activity, AlertDialogActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return login((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoginFinished((String) o);
    }

}
