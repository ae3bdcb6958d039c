/*
 * Shows a static screen on how to raise the user's level; back controls close it, and initData
 * loads nothing.
 */
package com.bridalia.userorsetting;

import android.view.View;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

public class HowServiceActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_how_service);
        setTitleBar(R.drawable.person_logo_bl, "如何提升等级", View.GONE);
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
