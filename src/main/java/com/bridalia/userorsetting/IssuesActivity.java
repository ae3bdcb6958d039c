/*
 * Sends a complaint about a service. initLayout reads the service id from the "service_issues"
 * extra. onViewClick then posts user_id, service_id and the trimmed content to /issues, and a
 * progress dialog shows while IssuesCallback waits for the response.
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
import com.bridalia.common.data.user.UserManager;
import com.bridalia.lianlian.R;

import java.util.HashMap;
import java.util.Map;

public class IssuesActivity extends BaseActivity
{

    @ViewInject(R.id.issues_content_input)
    private EditText contentInput;

    private ApiRequest httpClient;
    private String     serviceIssues;

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_issues);
        setTitleBar(R.drawable.person_logo_bl, "投诉", View.GONE);
        ViewUtils.inject(this);
        httpClient = new ApiRequest();
        // This is null when the extra is missing, and the null is then put into the request map as
        // the service_id value.
        serviceIssues = getIntent().getStringExtra("service_issues");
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

    @OnClick({ R.id.issues_submit })
    public void onViewClick(View v)
    { // 小心方法名的确立。
        switch (v.getId())
        {
        case R.id.issues_submit:
            String content = contentInput.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty and is rejected.
            if (TextUtils.isEmpty(content))
            {
                showToast("请输入投诉内容");
                return;
            }
            Map<String, String> param = new HashMap<String, String>();
            param.put("user_id", UserManager.getInstance().getUserId());
            param.put("service_id", serviceIssues);
            param.put("content", content);
            showProgressDialog();
            progressDialog.show();
            // Method code 1 matches the form posts on the login screen, and the param map carries
            // the three fields.
            httpClient.request("/issues", param, null, 1, new IssuesCallback(this));

            break;
        default:
            break;
        }
    }

}
