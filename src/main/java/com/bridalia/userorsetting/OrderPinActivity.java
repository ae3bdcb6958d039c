/*
 * onCreate loads page 1 of one service's rates. Each page request carries its page number to
 * OrderPinRatesCallback. Pulls go to OrderPinRefreshListener, which holds this activity. nextPage
 * and lastItemCount are package-private, so those callbacks can track paging between loadPage
 * calls.
 */
package com.bridalia.userorsetting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.adapter.ServiceListAdapter;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Rate;
import com.bridalia.library.PullMode;
import com.bridalia.library.PullToRefreshListView;
import com.bridalia.lianlian.R;

import java.util.ArrayList;

/**
 * A service lover's rates (extra "service_id"), 20 a page; pulling up loads the next page.
 */
public class OrderPinActivity extends BaseActivity {

	private ApiRequest httpClient;
	private String serviceId;
	ArrayList<Rate> items = new ArrayList<Rate>();
	ServiceListAdapter adapter;
	// 上一次返回后的条数
	int lastItemCount = 0;
	/**
	 * Starts at 2 because onCreate has already asked for page 1.
	 */
	int nextPage = 2;
	Handler handler = new Handler();

	@ViewInject(R.id.order_pin_listview)
	PullToRefreshListView listView;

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
		setContentView(R.layout.activity_order_pin);
		setTitleBar(R.drawable.icon_arrow_left_light, "评价", View.GONE);
		ViewUtils.inject(this);
		httpClient = new ApiRequest();
		// While DISABLED, no pull reaches the listener until some code sets another mode.
		listView.setMode(PullMode.DISABLED);
		listView.setOnRefreshListener(new OrderPinRefreshListener(this));
	}

	@Override
	protected void initData() {
		serviceId = getIntent().getStringExtra("service_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage(1);
	}

	void loadPage(int page) {
		loadingDialog.show();
		// serviceId comes from initData; if it is still null, the query holds the text "null".
		httpClient.request("/rates?service_id=" + serviceId + "&page=" + page, null, null, 0,
				new OrderPinRatesCallback(this, page));
	}

}
