/*
 * onCreate fires two independent requests for the current user: one for conversations not yet
 * rated, one for the rates already given. Each is handled by its own callback holding this
 * activity. The lists and adapters are package-private, so those callbacks can reach them. The
 * radio tabs switch which of the two ListViews is visible, and the loading dialog is shown once
 * for both requests.
 */
package com.bridalia.userorsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.adapter.RateListAdapter;
import com.bridalia.adapter.ServiceListAdapter;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.Rate;
import com.bridalia.lianlian.R;

import java.util.ArrayList;

/**
 * 互动与订单评价: the conversations still to rate (each row opens the rating dialog) and the
 * rates the user has given, one list per tab.
 */
public class OrderEvaluationActivity extends BaseActivity {

	ArrayList<Rate> conversations = new ArrayList<Rate>();
	RateListAdapter conversationsAdapter;
	ArrayList<Rate> ratings = new ArrayList<Rate>();
	ServiceListAdapter ratingsAdapter;

	@ViewInject(R.id.radioGroup1)
	private RadioGroup tabs;

	@ViewInject(R.id.order_listview)
	ListView conversationsList;

	@ViewInject(R.id.order_listview_right)
	ListView ratingsList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_evaluation);
		setTitleBar(R.drawable.icon_arrow_left_light, "互动与订单评价", View.GONE);
		ViewUtils.inject(this);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than radio_left, including -1 when nothing is checked,
				// shows the ratings list.
				boolean left = checkedId == R.id.radio_left;
				conversationsList.setVisibility(left ? View.VISIBLE : View.GONE);
				ratingsList.setVisibility(left ? View.GONE : View.VISIBLE);
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = UserManager.getInstance().getUserId();
		// The two requests are not chained, so their replies may arrive in either order.
		loadingDialog.show();
		new ApiRequest().request("/users/" + userId + "/unrated_conversations", null, null, 0,
				new OrderConversationsCallback(this));
		new ApiRequest().request("/rates?user_id=" + userId, null, null, 0,
				new OrderEvaluationRatesCallback(this));
	}

}
