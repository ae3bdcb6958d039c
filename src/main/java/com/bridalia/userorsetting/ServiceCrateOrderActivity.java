/*
 * Lists chat products fetched from /products?type=chat beneath a header that shows the user's
 * balance and a recharge button. initView builds the header and the ApiRequest, and onCreate then
 * starts the request with ProductListCallback. The pay button returns selectedService under
 * service_share_result with result code 868, which ServiceInfoActivity uses to start a
 * conversation order.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.adapter.ProductAdapter;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Recharge;

import java.util.ArrayList;

public class ServiceCrateOrderActivity extends BaseActivity {

	private ApiRequest httpClient;
	ArrayList items = new ArrayList();
	private View headerView;
	@ViewInject(R.id.order_product_list)
	ListView listView;
	private TextView balanceText;
	private TextView rechargeButton;

	ProductAdapter adapter;
	/**
	 * Nothing in this class assigns it, so the pay button can return null; the receiving activity
	 * then falls back to default order values.
	 */
	Recharge selectedService = null;
	boolean isSharing = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:
		case R.id.title_left:
			finish();
			break;
		case R.id.recharge_button: {
			startActivity(new Intent(this, RechargeActivity.class));
		}
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_service_create_order);
		setTitleBar(R.drawable.icon_arrow_left_light, "", View.GONE);
		ViewUtils.inject(this);
		// The header is inflated without a parent, and the layout is not injected by ViewUtils, so
		// its views are looked up by hand.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_order_list_header, null);
		balanceText = (TextView) headerView
				.findViewById(R.id.order_balance_text);
		// The balance is read once when the view is built, so a recharge made from this screen is
		// not reflected until the activity is recreated.
		balanceText.setText(UserManager.getInstance()
				.getBalance());
		rechargeButton = (TextView) headerView
				.findViewById(R.id.recharge_button);
		// Header clicks go to onClick because the xUtils OnClick annotation covers only views
		// injected from the content layout.
		rechargeButton.setOnClickListener(this);
		httpClient = new ApiRequest();
		// The header is added here in initView, before onCreate issues the request whose callback
		// fills the list.
		listView.addHeaderView(headerView);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog.show();
		httpClient.request("/products?type=chat", null, null, 0,
				new ProductListCallback(this));
	}
	@Override
	protected void initData() {
	}

	@OnClick({ R.id.service_pay_button })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.service_pay_button:
			// Clears the flag before leaving; 868 must match the request code ServiceInfoActivity
			// checks in onActivityResult.
			isSharing = false;
			Intent intent = new Intent();
			intent.putExtra("service_share_result", selectedService);
			setResult(868, intent);
			finish();
			break;
		}
	}

}
