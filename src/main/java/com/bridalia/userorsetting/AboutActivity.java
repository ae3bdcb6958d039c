/*
 * Shows a static about screen: initLayout sets the layout and a title bar with the person logo,
 * initData loads nothing, and either back control closes the screen.
 */
package com.bridalia.userorsetting;

import android.view.View;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
        setTitleBar(R.drawable.person_logo_bl, "关于念念", View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left:
            case R.id.common_head_back:
                // 返回
                finish();
                break;
            default:
                break;
        }
    }

}
