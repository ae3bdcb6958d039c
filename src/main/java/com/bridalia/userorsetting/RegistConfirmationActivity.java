/*
 * The user enters a nickname, picks a gender and a birthday, and may add an invite code. The
 * birthday comes from a DatePickerDialog whose buttons use this package's listeners, with
 * RegistDateSetListener and DatePickerConfirmListener handling the chosen date. Submitting checks
 * the nickname and the birthday text, then sends all four values as an update of the current user.
 * ProfileUpdateCallback handles the reply.
 */
package com.bridalia.userorsetting;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.lianlian.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Completes the profile after registration: nickname, gender, birthday and an optional invite
 * code. A saved profile returns result 999 through ProfileUpdateCallback.
 */
public class RegistConfirmationActivity extends BaseActivity
{

    @ViewInject(R.id.ed_name)
    private EditText   nicknameInput;

    @ViewInject(R.id.radioGroup1)
    private RadioGroup genderGroup;

    /**
     * Package-private, so the date listeners given this activity can reach it; its text is exactly
     * what is sent as the birthday.
     */
    @ViewInject(R.id.tv_shengr)
    TextView           birthdayText;

    @ViewInject(R.id.tv_yzm_clin)
    private EditText   inviteCodeInput;

    private ApiRequest httpClient;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_reigst_confirmation);
        ViewUtils.inject(this);
        setTitleBar(0, "完善资料", View.GONE);
        httpClient = new ApiRequest();
    }

    @Override
    protected void initData()
    {
    }

    private void showDatePicker()
    {
        Calendar cal = Calendar.getInstance();
        RegistDateSetListener dateListener = new RegistDateSetListener(this);
        // Opens 20 years before today on the same month and day: if today is day D of month M in
        // year Y, the picker starts at Y-20, M, D. Calendar.MONTH is zero-based, as
        // DatePickerDialog expects, so no shift is needed.
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener, cal.get(Calendar.YEAR) - 20,
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The positive button is replaced so the confirm listener, which receives both the dialog
        // and dateListener, decides what happens with the picked date.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DatePickerConfirmListener(this, dialog, dateListener));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogNoopListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View v)
    {
    }

    @OnClick({ R.id.relate_time, R.id.tv_rigst_confirmation })
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
        case R.id.relate_time:
            showDatePicker();
            break;
        case R.id.tv_rigst_confirmation:
            String nickname = nicknameInput.getText().toString().trim();
            // Not trimmed, and any non-empty text passes the check below.
            String birthday = birthdayText.getText().toString();
            if (TextUtils.isEmpty(nickname))
            {
                showToast("请输入昵称");
                return;
            }
            if (TextUtils.isEmpty(birthday))
            {
                showToast("请选择生日");
                return;
            }
            Map<String, String> param = new HashMap<String, String>();
            // _method asks the server to treat this as a PATCH of the user. Gender falls to "0"
            // whenever radio_right is not checked, including when nothing is checked.
            param.put("_method", "PATCH");
            param.put("nickname", nickname);
            // "0" is 男 and "1" is 女, as the login reply reads it
            param.put("gender", genderGroup.getCheckedRadioButtonId() == R.id.radio_right ? "1" : "0");
            param.put("birthday", birthday);
            // Sent even when empty, as "".
            param.put("recommand", inviteCodeInput.getText().toString().trim());
            loadingDialog.show();
            // The user id in the path comes from UserManager, not from this page.
            httpClient.request("/users/" + UserManager.getInstance().getUserId(), param, null, 1,
                    new ProfileUpdateCallback(this));
            break;
        default:
            break;
        }
    }

}
