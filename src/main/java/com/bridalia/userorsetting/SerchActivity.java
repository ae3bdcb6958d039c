/*
 * Lets the user either pick a gender tab, optionally narrowed by a service type passed in, or type
 * a nickname, and returns that choice to the caller as an activity result. Intent extras set the
 * starting tab and search text in initView, and onCreate then requests /service_types with
 * ServiceTypeCallback. The male and female tabs build a TagAdapter over maleServices or
 * femaleServices, which this class only reads. Submit returns code 666 with the gender or type
 * under yt.intent.params6, and the search button returns code 555 with the nickname under
 * yt.intent.params5.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.adapter.TagAdapter;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.view.MyGridView;

import java.util.ArrayList;

/**
 * 
* @ClassName: SerchActivity 
* @Description: 搜索页
*
 */
public class SerchActivity extends BaseActivity {
	/**
	 * Assigned in initView; onCreate uses it right after super.onCreate, so initView must have run
	 * by then.
	 */
	private ApiRequest httpClient;
    ArrayList allServices = new ArrayList();// 所有分类服务
	ArrayList maleServices = new ArrayList();//男
	ArrayList femaleServices = new ArrayList();//女
	
	@ViewInject(R.id.service_type_tab_all)
	private TextView tabAll;
	@ViewInject(R.id.service_type_tab_male)
	private TextView tabMale;
	@ViewInject(R.id.service_type_tab_female)
	private TextView tabFemale;
	@ViewInject(R.id.serch_tip_text)
	private TextView emptyTip;
	@ViewInject(R.id.serch_edit_text)
	EditText searchInput;
	@ViewInject(R.id.empty_gridview)
	MyGridView gridView;
	private String serviceType;
	/**
	 * Holds the label of the selected tab: "全部" (all), "男" (male) or "女" (female); the submit
	 * branch compares against "全部" to decide what to return.
	 */
	private String gender = "全部"; // 性别标签,所属Tab标签
	TagAdapter adapter;
	/**
	 * Set only when the service_type extra is none of "0", "1" or "", so a missing extra leaves it
	 * null; it is also passed to every TagAdapter built here.
	 */
	String selectedType=null;
	ArrayList<TextView> extraServices = new ArrayList<TextView>();
	/**
	 * Resets all three tabs to the unselected drawable and then marks the given one. Padding is
	 * reapplied after each setBackgroundResource because setting a background drawable can replace
	 * the view's padding with the drawable's own.
	 */
	private void selectTab(TextView tab) {
		int padding = getResources().getDimensionPixelSize(R.dimen.head_dp_5);
        
		tabAll.setBackgroundResource(R.drawable.button_orange_big_radius);
		tabAll.setPadding(padding, padding, padding, padding);
		tabMale.setBackgroundResource(R.drawable.button_orange_big_radius);
		tabMale.setPadding(padding, padding, padding, padding);
		tabFemale.setBackgroundResource(R.drawable.button_orange_big_radius);
		tabFemale.setPadding(padding, padding, padding, padding);
		tab.setBackgroundResource(R.drawable.button_orange_big_selected);
		tab.setPadding(padding, padding, padding, padding);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_serch);
		httpClient = new ApiRequest();
		ViewUtils.inject(this);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Maps the extra to a tab: "0" selects male, "1" female, "" all; any other value, null
		// included, keeps the default gender "全部" with no tab restyled and is stored as
		// selectedType.
		serviceType = getIntent().getStringExtra("service_type");
		String name = getIntent().getStringExtra("service_name");
		if ("0".equals(serviceType)) {
			selectTab(tabMale);
			gender = "男";
		} else if ("1".equals(serviceType)) {
			selectTab(tabFemale);
			gender = "女";
		} else if ("".equals(serviceType)) {
			selectTab(tabAll);
			gender = "全部";
		} else {
			selectedType = serviceType;
		}
		// The search box is prefilled only for a non-null, non-empty name.
		if(name != null && !"".equals(name)){
			searchInput.setText(name);
		}
	}

	@Override
	protected void initData() {
		
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadingDialog.show();
		httpClient.request("/service_types", null, null, 0,new ServiceTypeCallback(this));
	}
	/**
	 * The empty onClick above receives nothing; these ids reach this method through the xUtils
	 * annotation.
	 */
	@OnClick({R.id.random_serch_back, R.id.service_type_tab_all,R.id.service_type_tab_male,R.id.service_type_tab_female,R.id.tv_submit,R.id.btn_serch})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.random_serch_back:
			finish();
			break;
		// The all tab has no adapter of its own, so it hides both the tip and the grid instead of
		// rebuilding them.
		case R.id.service_type_tab_all://点击全部 性别搜索
			searchInput.setText("");
			selectTab(tabAll);
			gender = "全部";
			emptyTip.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			break;
		case R.id.service_type_tab_male://点击男表示之搜索男人的服务分类
			searchInput.setText("");
			selectTab(tabMale);
			gender = "男";
			emptyTip.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			// A fresh adapter is built on every tab click, so it reflects the list contents at
			// that moment.
			adapter = new TagAdapter(maleServices, getApplicationContext(),
					selectedType);
			gridView.setAdapter(adapter);
			break;
		case R.id.service_type_tab_female://点击女表示之搜索女人的服务分类
			searchInput.setText("");
			selectTab(tabFemale);
			gender = "女";
			emptyTip.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			adapter = new TagAdapter(femaleServices,
					getApplicationContext(), selectedType);
			gridView.setAdapter(adapter);
			break;
		case R.id.tv_submit:
		{
			//返回性别
			Intent intent=new Intent();			
			// Example: gender "男" with selectedType "3" returns "3"; gender "男" with selectedType
			// null or "" returns "男"; gender "全部" returns "全部" whatever selectedType holds.
			if(!"全部".equals(gender)){
				if(selectedType!=null&&!"".equals(selectedType)){
					intent.putExtra("yt.intent.params6", selectedType);
				}else{
					intent.putExtra("yt.intent.params6", gender);
				}
			}else{
				
				intent.putExtra("yt.intent.params6", gender);
				}
			setResult(666, intent);
			finish();
		}
			break;
		case R.id.btn_serch://返回昵称
		{
			// A blank or whitespace-only entry shows a toast and returns without setting a result,
			// so the screen stays open.
			String nickName = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(nickName.trim())) {
				showToast("请输入昵称");
				return;
			}
			Intent intent=new Intent();
			intent.putExtra("yt.intent.params5", nickName);
			setResult(555, intent);
			finish();
		}
		
			break;
		}
	}

}
