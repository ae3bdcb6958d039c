/*
 * Lets the user copy an invite code and share a download page through ShareManager. The title bar
 * shows the current user's nickname from UserManager. onViewClick handles the copy button and one
 * button per share target, and every target gets the same download link.
 */
package com.bridalia.userorsetting;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.lianlian.R;
import com.bridalia.lianlian.wxapi.ShareManager;

/**
 * android.content.ClipboardManager.setText is the deprecated text-only clipboard call, so the
 * warning is suppressed.
 */
@SuppressWarnings("deprecation")
public class InviteFriendsActivity extends BaseActivity {

    @ViewInject(R.id.invite_code_val)
    private TextView inviteCodeText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invite_friend);
        setTitleBar(R.drawable.person_logo_bl, UserManager.getInstance().getNickname(), View.GONE);
        ViewUtils.inject(this);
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
            // The center header button only shows a toast.
            case R.id.common_head_center_button:
                showToast("SETTING");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.invite_code_copy_val, R.id.invite_friends_steps_wechat, R.id.invite_friends_steps_wmoments, R.id.invite_friends_steps_sina, R.id.invite_friends_steps_space, R.id.invite_friends_steps_qq})
    public void onViewClick(View v) { // 小心方法名的确立。
        String text = "";
        switch (v.getId()) {
            case R.id.invite_code_copy_val:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);// 得到剪贴板管理器
                // The code text is trimmed before it is copied, so whitespace around it in the
                // view never reaches the clipboard.
                text = inviteCodeText.getText().toString().trim();
                clipboard.setText(text);
                showToast("复制成功");
                break;
            case R.id.invite_friends_steps_wechat:
                // shareWX takes a link, title and description but no image URL.
                ShareManager.getInstance(this).shareWX("http://sj.qq.com/myapp/detail.htm?apkName=com.bridalia.lianlian", "念念--找到你的专属虚拟恋人", "发现一个暖心必备的app叫做念念，偷偷告诉大家去下载~");
                break;
            case R.id.invite_friends_steps_wmoments:
                // shareFriend, shareQZone and shareQQ each take a link, an image URL, a title and
                // a description, while shareSina below takes only the link.
                ShareManager.getInstance(this).shareFriend("http://sj.qq.com/myapp/detail.htm?apkName=com.bridalia.lianlian", "http://www.company.example/img/logo.png", "念念--找到你的专属虚拟恋人", "既然是闺密/基友推荐玩过，为了我们的友谊，偷偷下载Ta，有彩蛋惊喜~");
                break;
            case R.id.invite_friends_steps_sina:
                ShareManager.getInstance(this).shareSina("http://sj.qq.com/myapp/detail.htm?apkName=com.bridalia.lianlian");
                break;
            case R.id.invite_friends_steps_space:
                ShareManager.getInstance(this).shareQZone("http://sj.qq.com/myapp/detail.htm?apkName=com.bridalia.lianlian", "http://www.company.example/img/logo.png", "念念--找到你的专属虚拟恋人", "既然是闺密/基友推荐玩过，为了我们的友谊，偷偷下载Ta，有彩蛋惊喜~");
                break;
            case R.id.invite_friends_steps_qq:
                ShareManager.getInstance(this).shareQQ("http://sj.qq.com/myapp/detail.htm?apkName=com.bridalia.lianlian", "http://www.company.example/img/logo.png", "念念--找到你的专属虚拟恋人", "既然是闺密/基友推荐玩过，为了我们的友谊，偷偷下载Ta，有彩蛋惊喜~");
                break;
            default:
                break;
        }
    }

}
