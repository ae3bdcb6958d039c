/*
 * Shows the apply screen and hands its image tap to the browser. ViewUtils.inject wires the
 * @OnClick method. onClick closes the screen from either back control, and onViewClick opens a
 * fixed web page with an ACTION_VIEW intent.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

public class ApplyActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply);
        ViewUtils.inject(this);
        setTitleBar(R.drawable.person_logo_bl, "申请虚拟恋人", View.GONE);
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

    @OnClick({R.id.apply_image})
    public void onViewClick(View v) { // 小心方法名的确立。
        switch (v.getId()) {
            case R.id.apply_image:
                // ACTION_VIEW with an http Uri lets the system pick the app that shows the page.
                // startActivity throws ActivityNotFoundException if no app can handle it.
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse("http://www.company.example/apply.html"));
                // 启动
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

}
