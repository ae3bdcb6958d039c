/*
 * Carries the login form's phone and password, the progress dialog and a start flag into three
 * overridden callbacks. The no-argument a() stores the chat credentials on Tapplication and runs
 * two library calls. If they succeed, it posts a toast, saves the login through UserManager, opens
 * LianLianMainActivity and finishes the login screen. If they throw, it posts
 * ChatLoginFailedRunnable instead. The two-argument a() posts LoginErrorRunnable with the given
 * text. Both check loginActivity.loggingIn first, and LoginCancelListener clears that flag when
 * the dialog is cancelled.
 */
package com.bridalia.userorsetting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.lianlian.LianLianMainActivity;

class ChatLoginListener implements com.easemob.a_2 {

    final LoginActivity loginActivity;
    final String password;
    final ProgressDialog progressDialog;
    final String phone;
    final boolean startFlag;

    ChatLoginListener(LoginActivity loginActivity, String password, ProgressDialog progressDialog, String phone, boolean startFlag) {
        this.loginActivity = loginActivity;
        this.password = password;
        this.progressDialog = progressDialog;
        this.phone = phone;
        this.startFlag = startFlag;
    }

    @Override
    public void a() {
        // Returns early after a cancel, so no credentials are stored and no screen opens.
        if (!loginActivity.loggingIn) {
            return;
        }
        Tapplication.getInstance().setUserName(Tapplication.chatUsername);
        Tapplication.getInstance().setPassword(password);
        try {
            com.easemob.chat.aq.a().b();
            com.easemob.chat.l.c().r();
        } catch (Exception e) {
            e.printStackTrace();
            // 加载失败，不进入主页面
            loginActivity.runOnUiThread(new ChatLoginFailedRunnable(this));
            return;
        }
        // A false result is only logged, and the flow still goes on to the main page.
        if (!com.easemob.chat.l.c().e(Tapplication.currentUserNick.trim())) {
            Log.e("LoginActivity", "update current user nick fail");
        }

        // The dismiss is skipped when the activity is already finishing.
        if (!loginActivity.isFinishing()) {
            progressDialog.dismiss();
        }

        loginActivity.runOnUiThread(new LoginSuccessRunnable(this));

        UserManager.getInstance().saveLogin(
                loginActivity.getApplicationContext(),
                phone,
                password);

        // 进入主页面
        Intent intent = new Intent(loginActivity, LianLianMainActivity.class);
        // Passes startFlag to the main page under this extra key.
        intent.putExtra("yt.intent.params9", startFlag);
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }

    @Override
    public void a(int i, String s) {
        if (loginActivity.loggingIn) {
            loginActivity.runOnUiThread(new LoginErrorRunnable(this, s));
        }
    }

    @Override
    public void b(int i, String s) {}
}
