/*
 * Settings screen that clears cached images, shows two switches whose starting states come from
 * chatSettings, and logs the user out after a confirmation. initView obtains chatSettings, and
 * initData then reads it to set each switch's text, color and checked state before attaching its
 * listener. Logout shows a ConfirmDialog built with LogoutDialogListener; logout() is
 * package-private, so classes in this package can call it. It shows a non-dismissable progress
 * dialog and hands both the activity and that dialog to LogoutCallback through Tapplication.
 */
package com.bridalia.userorsetting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.view.ConfirmDialog;

// 设置页
public class SettingActivity extends BaseActivity {
    /**
     * Set in initView and read in initData, so initView must run first.
     */
    com.easemob.chat.ah chatSettings;


    @ViewInject(R.id.setting_notify_checkbox)
    private CheckBox notifyCheckBox;
    @ViewInject(R.id.setting_vibrate_checkbox)
    private CheckBox vibrateCheckBox;
    @ViewInject(R.id.setting_vibrate_status)
    TextView vibrateStatus;
    @ViewInject(R.id.setting_notify_status)
    TextView notifyStatus;


    ConfirmDialog confirmDialog;

    @OnClick({R.id.setting_clear_cache, R.id.link_terms, R.id.logout_button})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                // Empties both the in-memory and the on-disk cache of the shared ImageLoader
                // instance before the toast is shown.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiscCache();
                showToast("清除成功");
                break;
            case R.id.logout_button:

                // A new dialog is created on every click; it can be dismissed with back because it
                // is cancelable.
                confirmDialog = new ConfirmDialog(this, new LogoutDialogListener(
                        SettingActivity.this), R.style.MyDialog);
                confirmDialog.setTexts("确定退出此账号？", "确定", "取消");
                confirmDialog.setCancelable(true);
                confirmDialog.show();
                break;
            default:
                break;
        }
    }
    
    final void logout() {
        // The dialog cannot be closed by touching outside it, and it is passed to LogoutCallback
        // so that callback has it while logout runs.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.main_logout_tip));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        Tapplication.getInstance().logout(new LogoutCallback(this, pd));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        setTitleBar(R.drawable.icon_arrow_left_light, "设置", View.GONE);
        chatSettings = com.easemob.chat.l.c().u();
    }

    @Override
    protected void initData() {
        // The first check drives the first switch: true shows "开启" in green and checks the box,
        // false shows "关闭" in gray and unchecks it.
        if (chatSettings.c()) {
            notifyStatus.setText("开启");
            notifyStatus.setTextColor(getResources().getColor(
                    R.color.text_green));
            notifyCheckBox.setChecked(true);
        } else {
            notifyStatus.setText("关闭");
            notifyStatus.setTextColor(getResources().getColor(R.color.gray_59));
            notifyCheckBox.setChecked(false);
        }
        // The second switch follows the same pattern, based on d().
        if (chatSettings.d()) {
            vibrateStatus.setText("开启");
            vibrateStatus.setTextColor(getResources()
                    .getColor(R.color.text_green));
            vibrateCheckBox.setChecked(true);
        } else {
            vibrateStatus.setText("关闭");
            vibrateStatus.setTextColor(getResources()
                    .getColor(R.color.gray_59));
            vibrateCheckBox.setChecked(false);
        }

        // The listeners are attached only after the initial setChecked calls, so loading the
        // stored states does not fire them.
        notifyCheckBox.setOnCheckedChangeListener(new SoundSwitchListener(
                SettingActivity.this));
        vibrateCheckBox
                .setOnCheckedChangeListener(new VibrateSwitchListener(
                        SettingActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left:
            case R.id.title_left:
                finish();
                break;
        }
    }
}
