/*
 * On start it registers the device with the server. Send-code checks the countdown flag and an
 * 11-character phone, then asks the server to text a code, and ValidationCodeCallback takes the
 * reply. Next checks the network and non-empty fields, then posts the registration with the phone
 * and password handed to RegistSuccessCallback. loginChat logs the chat in, and onActivityResult
 * opens the main screen once the profile page returns 999.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.UserInfo;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.common.util.DeviceInfo;
import com.bridalia.lianlian.LianLianMainActivity;
import com.bridalia.lianlian.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration by phone: an SMS code is requested and sent with the registration, where the
 * server checks it, then the account is created, the chat is logged in and the profile is completed in
 * RegistConfirmationActivity (request 999) before the main screen opens.
 */
public class RegistActivity extends BaseActivity
{

    @ViewInject(R.id.ed_phone)
    private EditText   phoneInput;

    @ViewInject(R.id.ed_yanz)
    private EditText   codeInput;

    @ViewInject(R.id.ed_pwd)
    private EditText   passwordInput;

    @ViewInject(R.id.tv_send_sms)
    TextView           sendCodeButton;

    // 验证码倒计时结束前不能再次获取
    static boolean     canRequestCode = true;

    // 是否正在登录
    boolean            loggingIn;

    private ApiRequest httpClient;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_lianlian_regist);
        ViewUtils.inject(this);
        setTitleBar(R.drawable.person_logo_bl, "注册", View.GONE);
        httpClient = new ApiRequest();
    }

    @Override
    protected void initData()
    {
        ApiRequest deviceRequest = new ApiRequest();
        Map<String, String> param = new HashMap<String, String>();
        param.put("osversion", DeviceInfo.getSystemVersion());
        param.put("appversion", "" + DeviceInfo.getPackageInfoValue(getApplicationContext(), 0));
        param.put("appidentifier", "" + DeviceInfo.getPackageInfoValue(getApplicationContext(), 1));
        param.put("token", DeviceInfo.getPushRegistrationId(getApplicationContext()));
        // Registration does not wait for this reply.
        deviceRequest.request("/devices", param, null, 1, new DeviceIdCallback(this));
    }

    void startCountdown()
    {
        // Cleared first, so send-code taps are ignored for the whole countdown.
        canRequestCode = false;
        // 60 000 ms in 1 000 ms steps, which is 60 one-second ticks.
        new ResendCountdownTimer(this, 60 * 1000, 1000).start();
    }

    /**
     * Logs the chat in under the user name RegistSuccessCallback has just set.
     */
    void loginChat(String password)
    {
        loggingIn = true;
        // chatUsername is overwritten here and then passed to the login, so the stored name and
        // the logged-in name match.
        Tapplication.chatUsername = Tapplication.getInstance().getUserName();
        EMChatManager.getInstance().login(Tapplication.chatUsername, password, new ChatLoginCallback(this, password));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile page's request 999 is handled. Any result other than 999, such as
        // RESULT_CANCELED after back, closes the loading dialog and leaves the user on this
        // screen.
        if (requestCode == 999)
        {
            loadingDialog.dismiss();
            if (resultCode == 999)
            {
                startActivity(new Intent(this, LianLianMainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.icon_left:
            finish();
            break;
        default:
            break;
        }
    }

    @OnClick({ R.id.tv_send_sms, R.id.tv_rigst_next })
    public void onViewClick(View v)
    {
        // The phone is read and trimmed once for both buttons; for example, " 12345678901 "
        // becomes 11 characters.
        String phone = phoneInput.getText().toString().trim();
        switch (v.getId())
        {
        case R.id.tv_send_sms:
            // Taps during a countdown are ignored without a message.
            if (!canRequestCode)
            {
                return;
            }
            // Only the length is checked, not that every character is a digit.
            if (phone.length() != 11)
            {
                showToast("手机号格式不正确");
                return;
            }
            Map<String, String> codeParam = new HashMap<String, String>();
            codeParam.put("phone", phone);
            loadingDialog.show();
            httpClient.request("/users/validation_code", codeParam, null, 1, new ValidationCodeCallback(this));
            break;
        case R.id.tv_rigst_next:
            // The network is checked first, so with no network no field messages show.
            if (!CommonUtils.isNetworkAvailable(this))
            {
                showToast("网络不可用");
                return;
            }
            String code = codeInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone))
            {
                showToast("请输入手机号");
                return;
            }
            // Only emptiness is checked here; the server checks the code itself.
            if (TextUtils.isEmpty(code))
            {
                showToast("验证码不正确");
                return;
            }
            if (TextUtils.isEmpty(password))
            {
                showToast("请输入密码");
                return;
            }
            // registInfo goes to RegistSuccessCallback carrying the phone and password for the
            // steps after the account is created.
            UserInfo registInfo = new UserInfo();
            registInfo.setPhone(phone);
            registInfo.setPassword(password);
            Map<String, String> param = new HashMap<String, String>();
            param.put("phone", phone);
            param.put("password", password);
            param.put("validation_code", code);
            param.put("platform", "android");
            param.put("version", "" + DeviceInfo.getPackageInfoValue(getApplicationContext(), 0));
            // A null device id becomes an empty string, so registration can go ahead before a
            // device id is known.
            param.put("device_id", Tapplication.deviceId == null ? "" : Tapplication.deviceId);
            loadingDialog.show();
            httpClient.request("/users", param, null, 1, new RegistSuccessCallback(this, registInfo));
            break;
        default:
            break;
        }
    }

}
