/*
 * Runs a chain of steps. onCreate loads the products and the user's balance. A row tap calls
 * createPurchase, whose reply fills order and calls startPayment. PayRunnable pays off the UI
 * thread, and PayResultHandler reports the status through reportPayment. order and selectedProduct
 * carry state between these steps, so a new tap replaces them before the earlier purchase is
 * reported.
 */
package com.bridalia.userorsetting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.adapter.ProductAdapter;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.entity.Recharge;
import com.bridalia.lianlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Buys flowers: a row tap creates a purchase on the server, Alipay pays it on a worker thread and
 * PayResultHandler reports a paid result back, which refreshes the balance.
 */
public class RechargeActivity extends BaseActivity {

	private ApiRequest httpClient;
	ArrayList<Recharge> products = new ArrayList<Recharge>();
	ProductAdapter productAdapter;
	/**
	 * The product of the latest tap, kept for the steps after the purchase reply.
	 */
	Recharge selectedProduct = null;
	Purchase order = new Purchase();
	Handler handler;

	@ViewInject(R.id.recharge_listview)
	ListView productList;

	@ViewInject(R.id.recharge_balance_text)
	TextView balanceText;

	@ViewInject(R.id.recharge_points_text)
	TextView pointsText;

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
		setContentView(R.layout.activity_recharge);
		setTitleBar(R.drawable.icon_arrow_left_light, "充值", View.GONE);
		ViewUtils.inject(this);
		productList.setOnItemClickListener(new RechargeItemClickListener(this));
		httpClient = new ApiRequest();
		handler = new PayResultHandler(this);
	}

	@Override
	protected void initData() {
		// 查询终端设备是否存在支付宝认证账户
		new Thread(new AccountCheckRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog.show();
		httpClient.request("/products?type=recharge", null, null, 0, new RechargeProductsCallback(this));
		// A second ApiRequest: one instance delivers every reply to its latest callback.
		new ApiRequest().request("/users/" + UserManager.getInstance().getUserId(), null, null, 0,
				new UserInfoCallback(this));
	}

	/**
	 * Creates the purchase on the server; RechargePurchaseCallback fills order and starts payment.
	 */
	void createPurchase(Recharge product) {
		selectedProduct = product;
		// order is reset so the previous purchase's id is gone before the new reply fills it.
		order = new Purchase();
		Map<String, String> param = new HashMap<String, String>();
		param.put("product_id", product.getId());
		param.put("customer_id", UserManager.getInstance().getUserId());
		param.put("count", product.getCount());
		param.put("total", product.getPrice());
		loadingDialog.show();
		new ApiRequest().request("/purchases", param, null, 1, new RechargePurchaseCallback(this));
	}

	/**
	 * PayTask blocks until Alipay answers, so it runs off the UI thread; the result comes back to
	 * handler as message 1.
	 */
	void startPayment(Purchase purchase) {
		// For example, serial S1, product name N and total 10 give
		// out_trade_no="S1"&subject="N"&total_fee="10".
		String orderInfo = "out_trade_no=\"" + purchase.getSerialNumber() + "\"" + "&subject=\""
				+ purchase.getProduct().getName() + "\"" + "&total_fee=\"" + purchase.getTotal() + "\"";
		new Thread(new PayRunnable(this, orderInfo)).start();
	}

	/**
	 * Tells the server the order is paid; PayPurchaseCallback refreshes the balance.
	 */
	void reportPayment(String resultStatus) {
		Map<String, String> param = new HashMap<String, String>();
		// _method asks the server to treat this request as a PATCH of the existing purchase.
		param.put("_method", "PATCH");
		param.put("status", resultStatus);
		loadingDialog.show();
		// Relies on order having been filled by the purchase reply of the same tap.
		new ApiRequest().request("/purchases/" + order.getId(), param, null, 1, new PayPurchaseCallback(this));
	}

}
