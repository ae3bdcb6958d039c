/*
 * A paged member list. getData sends the filters and page number, then replaces or extends the
 * shared members list that mAdapter shows. The pull listener drives paging: pull down asks for
 * page 1, pull up asks for nextPage. Both reuse the filters that the last getData call stored, and
 * both stop early when there is no network.
 */
package com.bridalia.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.adapter.MemberListAdapter;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.util.NetworkUtil;
import com.bridalia.library.OnPullRefreshListener;
import com.bridalia.library.PullMode;
import com.bridalia.library.PullRefreshView;
import com.bridalia.library.PullToRefreshListView;
import com.bridalia.userorsetting.ServiceInfoActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 恋人 tab: the service lovers, 20 a page, filtered by nickname, service type and gender (the
 * search screen's result). Pull down reloads, pull up loads the next page; a row opens the
 * service lover's profile.
 */
public class MainFragment extends BaseFragment {

	/**
	 * Injected by ViewUtils.inject in findViews; it is null before that.
	 */
	@ViewInject(R.id.activity_main_pull_listview)
	PullToRefreshListView mListView;

	MemberListAdapter mAdapter;
	/**
	 * The same list object is handed to MemberListAdapter, which is why getData changes it in
	 * place and then calls notifyDataSetChanged.
	 */
	ArrayList<PullUser> members = new ArrayList<PullUser>();

	Handler handler = new Handler();
	// 当前的筛选条件，翻页时沿用
	private String nickname = "";
	private String serviceType = "";
	private String gender = "";
	/**
	 * The page a pull-up asks for next. Every page-1 request resets it to 2. After the first load,
	 * a pull-up asks for page 2 and leaves nextPage at 3.
	 */
	int nextPage = 2;

	/**
	 * 获取恋人列表. Page 1 replaces the list, later pages append. flag 1 shows the loading dialog
	 * (a new search or the first load); a pull shows its own header instead.
	 */
	public void getData(final int page, String nickname, String serviceType, String gender, int flag) {
		// Stored so that later pulls repeat the last search's filters.
		this.nickname = nickname;
		this.serviceType = serviceType;
		this.gender = gender;
		if (page == 1) {
			nextPage = 2;
		}
		if (flag == 1) {
			mLdDialog.show();
		}
		// All filters are URL-encoded. Empty filters give
		// "/users?page=1&nickname=&service_type=&gender=".
		new ApiRequest().request("/users?page=" + page + "&nickname=" + encode(nickname) + "&service_type="
				+ encode(serviceType) + "&gender=" + encode(gender), null, null, 0, new ApiCallback() {
					@Override
					public void error() {
						mLdDialog.dismiss();
						// The error path also ends the pull, so the header does not stay in its
						// refreshing state.
						mListView.onRefreshComplete();
					}

					@Override
					public void success(List<String> results) {
						mLdDialog.dismiss();
						try {
							// Expects a JSON object whose "users" array holds one entry per
							// member.
							JSONArray array = new JSONObject(results.get(0)).getJSONArray("users");
							if (page == 1) {
								// Clearing happens only after the users array was read, so a reply
								// without it leaves the old rows.
								members.clear();
							}
							for (int i = 0; i < array.length(); i++) {
								members.add(new PullUser(array.getJSONObject(i)));
							}
							// An empty later page means there are no more members. An empty page 1
							// just shows an empty list without a message.
							if (page > 1 && array.length() == 0) {
								showMsg("亲，没有更多数据");
							}
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after both a parsed reply and a JSONException, so the pull
						// always ends.
						mListView.onRefreshComplete();
					}
				});
	}

	/**
	 * Null becomes empty. UTF-8 form encoding turns a space into "+" and a non-ASCII character
	 * into %XX bytes.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	@Override
	protected View findViews(LayoutInflater inflater, ViewGroup container) {
		View layout = inflater.inflate(R.layout.fragment_main, container, false);
		ViewUtils.inject(this, layout);
		return layout;
	}

	@Override
	protected void initView() {
		// Built here rather than in findViews; getData below already needs it.
		mAdapter = new MemberListAdapter(members, getActivity());
		mListView.setAdapter(mAdapter);
		// BOTH enables pull down and pull up, which the two listener callbacks handle.
		mListView.setMode(PullMode.BOTH);
		// The first load has empty filters and uses the loading dialog. BaseFragment runs this
		// after creating mLdDialog.
		getData(1, "", "", "", 1);
	}

	@Override
	protected void setListeners() {
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the list's loading header.
				if (position < 1 || position > members.size()) {
					return;
				}
				Intent intent = new Intent(getActivity(), ServiceInfoActivity.class);
				// The position is shifted by one past the header. The first member, at position 1,
				// is entity 0, and its id is passed as the "service" extra.
				intent.putExtra("service", mAdapter.getEntity(position - 1).getId());
				startActivity(intent);
			}
		});

		mListView.setOnRefreshListener(new OnPullRefreshListener() {

			@Override
			public void onPullDownToRefresh(PullRefreshView refreshView) {
				if (!checkNetwork()) {
					return;
				}
				// Reloads from page 1 with the current filters. Flag 0 leaves the dialog hidden,
				// because the pull header shows progress.
				getData(1, nickname, serviceType, gender, 0);
			}

			@Override
			public void onPullUpToRefresh(PullRefreshView refreshView) {
				if (!checkNetwork()) {
					return;
				}
				// nextPage advances as soon as the request is sent, not when the reply arrives.
				getData(nextPage, nickname, serviceType, gender, 0);
				nextPage++;
			}
		});
	}

	/**
	 * Returns true when online. Otherwise it ends the pull, shows a toast and returns false, so
	 * the caller sends nothing.
	 */
	private boolean checkNetwork() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			return true;
		}
		// Posted so the pull callback returns before the list leaves its refreshing state.
		handler.post(new Runnable() {
			@Override
			public void run() {
				mListView.onRefreshComplete();
			}
		});
		showMsg("请您检查网络");
		return false;
	}

	@Override
	public void onClick(View v) {
	}

}
