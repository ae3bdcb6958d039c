/*
 * Takes a phone number and asks the server to reset the password for it. initLayout injects the
 * input field and creates the ApiRequest client. onViewClick validates the number, shows a
 * progress dialog and sends the request, and ForgetPwdCallback receives the response.
 */
package com.bridalia.userorsetting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

public class ForgetPwdActivity extends BaseActivity
{

    @ViewInject(R.id.forget_pwd_phone_num)
    private EditText   phoneInput;

    private ApiRequest httpClient;

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_forget_pwd);
        setTitleBar(R.drawable.person_logo_bl, "忘记密码", View.GONE);
        ViewUtils.inject(this);
        httpClient = new ApiRequest();
    }

    @Override
    protected void initData()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.icon_left:
        case R.id.common_head_back:
            // 返回
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * The phone input is also bound here, but only the forget_pwd_phone_val id has a case, so
     * tapping the input does nothing.
     */
    @OnClick({ R.id.forget_pwd_phone_num, R.id.forget_pwd_phone_val })
    public void onViewClick(View v)
    { // 小心方法名的确立。
        switch (v.getId())
        {
        case R.id.forget_pwd_phone_val:
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone))
            {
                showToast("请输入手机号码");
                return;
            }
            // Only the length is checked, so any 11-character input passes, including non-digits.
            if (phone.length() != 11)
            {
                showToast("手机号格式不正确");
                return;
            }
            showProgressDialog();
            progressDialog.show();
            // The number goes into the query string as typed. Params are null and method code 0 is
            // passed, while the form-posting screens here pass 1.
            String path = String.format("/users/reset_password?phone=%s", phone);
            httpClient.request(path, null, null, 0, new ForgetPwdCallback(this));
            break;
        default:
            break;
        }
    }

}
