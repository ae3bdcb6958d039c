/*
 * Gives the settings tab its row clicks. xUtils binds ten rows by id, and its @OnClick routes a
 * tap on any of them to onRowClick, which opens the matching screen. Most rows start an app
 * activity, three open a fixed web address through an ACTION_VIEW intent, and the settings row
 * starts its activity for a result.
 */
package com.bridalia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.userorsetting.AboutActivity;
import com.bridalia.userorsetting.ApplyActivity;
import com.bridalia.userorsetting.InviteFriendsActivity;
import com.bridalia.userorsetting.OrderEvaluationActivity;
import com.bridalia.userorsetting.RechargeActivity;
import com.bridalia.userorsetting.SettingActivity;
import com.bridalia.userorsetting.UserActivity;

/**
 * @category 设置和关于
 */
public class SettingFragment extends BaseFragment {
	@ViewInject(R.id.relative_about)
	private RelativeLayout relativeAbout;
	@ViewInject(R.id.relative_yyb)
	private RelativeLayout relativeYyb;
	@ViewInject(R.id.relative_lws)
	private RelativeLayout relativeLws;
	@ViewInject(R.id.relative_kk)
	private RelativeLayout relativeKk;
	@ViewInject(R.id.relative_chong)
	private RelativeLayout relativeChong;
	@ViewInject(R.id.relative_order)
	private RelativeLayout relativeOrder;
	@ViewInject(R.id.relative_yaoqing)
	private RelativeLayout relativeYaoqing;
	@ViewInject(R.id.relative_shengqing)
	private RelativeLayout relativeShengqing;
	@ViewInject(R.id.relative_setting)
	private RelativeLayout relativeSetting;
	@ViewInject(R.id.relative_name)
	private RelativeLayout relativeName;
	@ViewInject(R.id.tvNickName)
	public TextView tvNickName;
	@ViewInject(R.id.tvYe)
	public TextView tvYe;

	@Override
	protected View findViews(LayoutInflater inflater, ViewGroup container) {
		View layout = inflater.inflate(R.layout.fragment_setting, container, false);
		ViewUtils.inject(this, layout);
		return layout;
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void setListeners() {

	}

	@OnClick(value = { R.id.relative_name, R.id.relative_chong, R.id.relative_order, R.id.relative_shengqing,
			R.id.relative_yaoqing, R.id.relative_setting, R.id.relative_about, R.id.relative_kk, R.id.relative_lws,
			R.id.relative_yyb })
	public void onRowClick(View view) {
		switch (view.getId()) {
		case R.id.relative_name:
			// This row and three others go through the private Class helper. The rest build their
			// Intent inline, with the same effect.
			startActivity(UserActivity.class);
			break;
		case R.id.relative_chong:// 充值中心
			startActivity(new Intent(getActivity(), RechargeActivity.class));
			break;
		case R.id.relative_order:// 互动与订单评价
			startActivity(OrderEvaluationActivity.class);
			break;
		case R.id.relative_shengqing:// 申请市场专员
			startActivity(ApplyActivity.class);
			break;
		case R.id.relative_yaoqing:// 邀请朋友
			startActivity(InviteFriendsActivity.class);
			break;
		case R.id.relative_setting:// 设置
			// Started for a result, which comes back tagged with request code 333.
			startActivityForResult(new Intent(getActivity(), SettingActivity.class), 333);
			break;
		case R.id.relative_about:// 关于
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		case R.id.relative_kk:// 快看漫画
			// ACTION_VIEW with a web address lets the system pick an app, such as a browser, to
			// open it.
			Uri uri = Uri.parse("http://kuaikanmanhua.com/m/?channel=lianlian&display=1&land=1");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(marketIntent);
			break;
		case R.id.relative_lws:// 铁铁
			Uri uri1 = Uri.parse("http://tietie.la/j/lws_android");
			Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, uri1);
			startActivity(marketIntent1);
			break;
		case R.id.relative_yyb:// 应用宝
			Uri uri2 = Uri
					.parse("https://down.myapp.com/myapp/smart_ajax/com.tencent.android.qqdownloader/991306_18067479_1399619423864.apk");
			Intent marketIntent2 = new Intent(Intent.ACTION_VIEW, uri2);
			startActivity(marketIntent2);
			break;
		}

	}

	/**
	 * Overloads the framework's startActivity(Intent) and wraps the given class in an Intent bound
	 * to the host activity.
	 */
	private void startActivity(Class activityClass) {
		startActivity(new Intent(getActivity(), activityClass));
	}
}
