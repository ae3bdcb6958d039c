/*
 * Logs a user in with phone and password and registers the device for push messages. onViewClick
 * checks the network and both fields, then posts them to /users/login with LoginUserCallback.
 * login() signs in to the chat server through EMChatManager and hands the password, phone and a
 * progress dialog to ChatLoginListener. initData enables the push agent and posts OS and app
 * details with the push token to /devices. onCreate fills the fields from any saved phone and
 * password.
 */
package com.bridalia.userorsetting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.PushAgent;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.common.util.DeviceInfo;
import com.bridalia.lianlian.MyPushIntentService;
import com.bridalia.lianlian.R;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity
{

    @ViewInject(R.id.login_phone_num)
    private EditText   phoneInput;

    @ViewInject(R.id.login_phone_val)
    private EditText   passwordInput;

    @ViewInject(R.id.forget_pwd_val)
    private TextView   forgetPwdLink;

    private ApiRequest httpClient;
    // 是否正在登录
    boolean            loggingIn;

    /**
     * This is used for screens that replace this one, so pressing back from them does not come
     * back to login.
     */
    private void startActivityAndFinish(Class<?> clazz)
    {
        startActivity(new Intent(this, clazz));
        finish();
    }

    void login(final String phone, final String password, final boolean startFlag)
    {
        // The chat user name comes from the application's stored user name, not from the phone
        // argument, and is kept in the static Tapplication.chatUsername.
        Tapplication.chatUsername = Tapplication.getInstance().getUserName();
        loggingIn = true;
        final ProgressDialog pd = new ProgressDialog(LoginActivity.this);
        // Tapping outside cannot dismiss the dialog, but back still cancels it and runs
        // LoginCancelListener.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new LoginCancelListener(this));
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(Tapplication.chatUsername, password, new ChatLoginListener(this, password, pd, phone, startFlag));

    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        setTitleBar(0, "登录", View.GONE);
        httpClient = new ApiRequest();
    }

    @Override
    protected void initData()
    {
        forgetPwdLink = (TextView) findViewById(R.id.forget_pwd_val);
        forgetPwdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 添加下划线
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        ApiRequest deviceRequest = new ApiRequest();
        Map<String, String> param = new HashMap<String, String>();
        param.put("osversion", DeviceInfo.getSystemVersion());
        // Indexes 0 and 1 choose which package info value is read. The same index 0 value is sent
        // as the version at login.
        param.put("appversion", "" + DeviceInfo.getPackageInfoValue(getApplicationContext(), 0));
        param.put("appidentifier", "" + DeviceInfo.getPackageInfoValue(getApplicationContext(), 1));
        param.put("token", DeviceInfo.getPushRegistrationId(getApplicationContext()));
        deviceRequest.request("/devices", param, null, 1, new LoginDeviceCallback(LoginActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 368 is the request code used to start ForgetPwdActivity. The result must also be 368 for
        // the field to be cleared, so any other outcome keeps the password.
        if (requestCode == 368 && resultCode == 368)
        {
            // 清楚密码文字
            passwordInput.setText("");
        }
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // phoneInput and passwordInput are used after super.onCreate, so they must already be
        // injected by then. The saved password is looked up only when a non-empty saved phone
        // exists.
        String saved_phone = UserManager.getInstance().getSavedPhone();
        if (!("").equals(saved_phone) && saved_phone != null)
        {
            phoneInput.setText(saved_phone);
            String saved_password = UserManager.getInstance().getSavedPassword(getApplicationContext(), saved_phone);
            if (!("").equals(saved_password) && saved_password != null)
            {
                passwordInput.setText(saved_password);
            }

        }
    }

    @OnClick({ R.id.login_regist, R.id.forget_pwd_val, R.id.login_btn })
    public void onViewClick(View v)
    { // 小心方法名的确立。
        switch (v.getId())
        {
        case R.id.login_regist:
            startActivityAndFinish(RegistActivity.class);
            break;
        case R.id.forget_pwd_val:
            startActivityForResult(new Intent(this, ForgetPwdActivity.class), 368);
            break;
        case R.id.login_btn:
            // The network check comes first, so offline taps skip field validation and send no
            // request.
            if (!CommonUtils.isNetworkAvailable(this))
            {
                showToast("网络不可用");
                return;
            }
            String phone = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone))
            {
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(password))
            {
                showToast("请输入密码");
                return;
            }
            Map<String, String> param = new HashMap<String, String>();
            param.put("phone", phone);
            param.put("platform", "android");
            param.put("version", "" + DeviceInfo.getPackageInfoValue(getApplicationContext(), 0));
            param.put("password", password);
            param.put("device_id", Tapplication.deviceId);

            // LoginUserCallback gets this activity along with the trimmed phone and password.
            httpClient.request("/users/login", param, null, 1, new LoginUserCallback(this, phone, password));
            break;
        default:
            break;
        }
    }

}
