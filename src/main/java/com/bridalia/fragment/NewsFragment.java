/*
 * Shows a user's conversations in two tabs: an active list loaded in one request, and an ended
 * list loaded page by page with pull-up paging. Tab clicks swap which list is visible, and the
 * isOver flag they set tells late replies and reloads which tab is current. Both loaders send
 * requests through ApiRequest with the user id and parse the "conversations" array into
 * Conversation rows, kept in list fields that the adapters are built from. Coming back to the
 * fragment, through onResume or onHiddenChanged, reloads page 1 of the active list, and row taps
 * open ChatActivity with the chosen conversation's ids.
 */
package com.bridalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.adapter.ChatRecordAdapter;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.entity.Conversation;
import com.bridalia.common.util.NetworkUtil;
import com.bridalia.lianlian.ChatActivity;
import com.bridalia.lianlian.LianLianMainActivity;
import com.bridalia.library.OnPullRefreshListener;
import com.bridalia.library.PullMode;
import com.bridalia.library.PullRefreshView;
import com.bridalia.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {

	@ViewInject(R.id.errorText)
	public TextView errorText;

	// 错误提示
	@ViewInject(R.id.errorItem)
	public RelativeLayout errorItem;

	/**
	 * onTabClick recolours this label and its underline together with the right-hand pair, so the
	 * chosen tab stands out.
	 */
	@ViewInject(R.id.tvLeft)
	private TextView tvLeft;

	@ViewInject(R.id.tvLeft_bg)
	private TextView tvLeft_bg;

	@ViewInject(R.id.tvRight)
	private TextView tvRight;

	@ViewInject(R.id.tvRight_bg)
	private TextView tvRight_bg;

	/**
	 * The header added in initView takes position 0, so row clicks subtract one to reach a record.
	 */
	@ViewInject(R.id.left)
	ListView mListView;

	/**
	 * Pull-up paging is turned on for this list only when the first ended page comes back with
	 * exactly 20 rows.
	 */
	@ViewInject(R.id.right)
	PullToRefreshListView mListViewRight;
	/**
	 * Set in initView and used by hideSoftKeyboard.
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * Mirrors the last onHiddenChanged value and is false until the fragment is first hidden.
	 */
	private boolean hidden;
	/**
	 * A new adapter replaces this one on each successful active load, and it is null before the
	 * first.
	 */
	ChatRecordAdapter mAdapter;
	ChatRecordAdapter mAdapterOver;

	/**
	 * True while the ended tab is chosen, so reloads and late active replies do not show the
	 * active list over it.
	 */
	private boolean isOver = false;
	/**
	 * Size of endedConversations after the last ended reply. A page that adds no rows leaves the
	 * size equal to it, which triggers the no-more-data message.
	 */
	int count = 0;
	private View headView;
	/**
	 * The active loader clears and refills this list on each success, while the ended list only
	 * grows until a tab click clears it.
	 */
	ArrayList activeConversations = new ArrayList();
	ArrayList endedConversations = new ArrayList();

	/**
	 * Created in findViews, and every request in this class goes through it.
	 */
	private ApiRequest operator;
	/**
	 * Used to defer onRefreshComplete until the pull callback has returned.
	 */
	Handler handler = new Handler();
	/**
	 * Next ended page to request. Page 1 comes from the tab click, so paging starts at 2, and
	 * choosing the active tab resets it to 2.
	 */
	int pageMainContent = 2;

	/**
	 * 获取进行中接口
	 */
	private void getConversation(int page) {
		// Every caller passes page 1, and a success replaces the whole active list, so a reload
		// never duplicates rows.
		operator.request("/users/" + UserManager.getInstance().getUserId() + "/customer_conversation?is_active=1&page=" + page, null,
				null, 0, new ApiCallback() {
					@Override
					public void error() {
						// Closes the loading dialog on either failure path, and the list keeps its
						// previous rows.
						mLdDialog.dismiss();
					}

					public void failed() {
						mLdDialog.dismiss();
					}

					@Override
					public void success(List results) {

						// The reply body is the first element of results, read as a JSON string.
						String json = (String) results.get(0);
						try {
							activeConversations.clear();
							JSONObject jsonObject = new JSONObject(json);
							// optJSONArray gives null when the key is missing or is not an array,
							// and such a reply leaves an empty list.
							JSONArray pullArray = jsonObject.optJSONArray("conversations");
							if (pullArray != null && !"".equals(pullArray)) {
								for (int i = 0; i < pullArray.length(); i++) {
									Conversation pullMessage = new Conversation(pullArray.getJSONObject(i), "", "");
									activeConversations.add(pullMessage);
								}
							}

							// A new adapter on each reload keeps the header view that initView
							// added to the list.
							mAdapter = new ChatRecordAdapter(activeConversations, getActivity());
							// A reply that comes after a switch to the ended tab leaves the list hidden under it.
							mListView.setVisibility(isOver ? View.GONE : View.VISIBLE);
							mListView.setAdapter(mAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
							// The rows read before the fault stay, and the list is told of them.
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				});

	}

	/**
	 * 获取已结束接口
	 */
	final void getConversationOver(final int page) {
		// Appends to endedConversations. The tab click clears it before asking for page 1. Page 1
		// builds the adapter, and later pages reuse it and only refresh it.
		operator.request("/users/" + UserManager.getInstance().getUserId() + "/customer_conversation?is_active=0&page=" + page, null,
				null, 0, new ApiCallback() {
					@Override
					public void error() {
						// Ends the pull-up indicator so the list does not stay in its loading
						// state after a failed page, which the next pull-up asks for again.
						mListViewRight.onRefreshComplete();
						mLdDialog.dismiss();
						pageMainContent = page;

					}

					public void failed() {
						mLdDialog.dismiss();
						mListViewRight.onRefreshComplete();
					}

					@Override
					public void success(List results) {

						String json = (String) results.get(0);
						try {
							JSONObject jsonObject = new JSONObject(json);
							JSONArray pullArray = jsonObject.optJSONArray("conversations");
							if (pullArray != null && !"".equals(pullArray)) {
								for (int i = 0; i < pullArray.length(); i++) {
									Conversation pullMessage = new Conversation(pullArray.getJSONObject(i), "", "");
									endedConversations.add(pullMessage);
								}
							}
							mLdDialog.dismiss();
							mListViewRight.setVisibility(View.VISIBLE);
							if (page > 1) {
								mAdapterOver.refresh();
							} else {
								// A full first page of 20 rows turns on pull-up. With 12 rows, for
								// example, the mode set earlier (DISABLED from initView) stays.
								if (endedConversations.size() == 20) {
									mListViewRight.setMode(PullMode.PULL_FROM_END);
								}
								mAdapterOver = new ChatRecordAdapter(endedConversations, getActivity());
								mListViewRight.setAdapter(mAdapterOver);
							}

							mListViewRight.onRefreshComplete();
							// Example: pulling up asks for page 2 and moves the counter to 3. If
							// that page adds no rows, the size still equals count and 3 > 2, so
							// the message shows. At the start value 2 no message appears.
							if (count == endedConversations.size() && pageMainContent > 2) {
								showMsg("亲，没有更多数据");
							}
							count = endedConversations.size();
							// An empty ended list hides the host activity's unread badge. The cast
							// means this fragment expects LianLianMainActivity as its host.
							if (endedConversations.isEmpty()) {
								((LianLianMainActivity) getActivity()).unreadBadge.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							mLdDialog.dismiss();
							mListViewRight.onRefreshComplete();
							// Rows parsed before the JSON fault stay appended, and the adapter, if
							// one was already built, is refreshed with them.
							if (mAdapterOver != null) {
								mAdapterOver.refresh();
							}
						}
					}
				});

	}

	@Override
	protected View findViews(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot false the layout is returned unattached to container.
		View layout = inflater.inflate(R.layout.activity_conversation, container, false);
		ViewUtils.inject(this, layout);
		// Every load needs this, including the first one in initView, so findViews must run before
		// any request.
		operator = new ApiRequest();
		return layout;
	}

	void hideSoftKeyboard() {
		// Skips when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN. With no focused view
		// there is no window token to hide from.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void initView() {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.conversation_item_head, null);
		mListView.addHeaderView(headView);
		// Pull-up stays off until getConversationOver receives a full first page.
		mListViewRight.setMode(PullMode.DISABLED);
		headView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// The header opens chatType 1 with a fixed user id and title, while list rows open
				// chatType 2.
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", "lianlian750");
				intent.putExtra("name", "念念小秘书");
				intent.putExtra("flag", false);
				startActivity(intent);
			}
		});
		// The active tab is the starting tab, so only its first page loads here.
		getConversation(1);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while this fragment is shown and the activity is not in its conflictShown
		// state. reloadActiveList also skips the reload while the ended tab is active.
		if (!hidden && !((LianLianMainActivity) getActivity()).conflictShown) {
			reloadActiveList();
		}

	}

	/** Set as the main screen hides or shows this tab. Shown again, the list reloads. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden && !((LianLianMainActivity) getActivity()).conflictShown) {
			reloadActiveList();
		}
	}

	public void refresh() {
		// Notifies only while the active tab is chosen and an adapter exists, so a call before the
		// first load does nothing.
		if (!isOver && mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	public void reloadActiveList() {
		// Skipped on the ended tab, whose list reloads only through tab clicks and paging.
		if (!isOver)
			getConversation(1);
	}

	@Override
	protected void setListeners() {
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the header view, which has its own click listener.
				if (position != 0) {
					Conversation message = mAdapter.getRecordAt(position - 1);

					// Only conversations whose is-active value is "1" open here, and other rows
					// ignore the tap.
					if ("1".equals(message.getIsActive())) {

						// The chat user id is a fixed prefix joined to the record's to-id.
						String identifier = "lianlian" + message.getToId();
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", message.getGroupId());
						intent.putExtra("userId", identifier);
						intent.putExtra("name", message.getPullUser().getNickname());
						intent.putExtra("avater", message.getPullUser().getAvatar());
						intent.putExtra("is_active", message.getIsActive());
						intent.putExtra("conversation_id", message.getId());
						// Stores flag "n" for this group through UserManager before the chat
						// opens.
						UserManager.getInstance().setMessageFlag(getActivity(), message.getGroupId(), "n");
						startActivity(intent);
					}
				}
			}
		});

		mListViewRight.setOnRefreshListener(new OnPullRefreshListener() {

			@Override
			public void onPullDownToRefresh(PullRefreshView refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullRefreshView refreshView) {

				/** 加载分页数据 **/
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					// Posted rather than called directly, so it runs after this pull callback
					// returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							mListViewRight.onRefreshComplete();
						}
					});

					showMsg("请您检查网络");
				} else {
					// The page number is advanced as soon as the request is issued, not when it
					// succeeds. By the time page 2 answers, pageMainContent is already 3. A failed
					// page sets it back, so the next pull-up asks for that page again.
					getConversationOver(pageMainContent);
					pageMainContent = pageMainContent + 1;
				}
			}
		});

		// 完成对话列表
		mListViewRight.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Uses position minus one as the index into the ended adapter, which exists only
				// after the first ended reply.
				Conversation message = mAdapterOver.getRecordAt(position - 1);
				// Statuses "0" and "3" open. Unlike the active list, this intent also carries flag
				// true.
				if ("0".equals(message.getIsActive()) || "3".equals(message.getIsActive())) {
					String identifier = "lianlian" + message.getToId();
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", message.getGroupId());
					intent.putExtra("userId", identifier);
					intent.putExtra("name", message.getPullUser().getNickname());
					intent.putExtra("avater", message.getPullUser().getAvatar());
					intent.putExtra("is_active", message.getIsActive());
					intent.putExtra("conversation_id", message.getId());
					intent.putExtra("flag", true);
					UserManager.getInstance().setMessageFlag(getActivity(), message.getGroupId(), "n");
					startActivity(intent);
				}
			}
		});
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				// Returning false leaves the touch unconsumed, so scrolling and row clicks still
				// reach the list.
				return false;
			}
		});
		mListViewRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				return false;
			}
		});

	}

	@OnClick(value = { R.id.tvLeft, R.id.tvRight })
	public void onTabClick(View view) {
		switch (view.getId()) {
		case R.id.tvLeft: // 进行中
			isOver = false;
			tvLeft.setTextColor(getActivity().getResources().getColor(R.color.main_tab_text_color));
			tvLeft_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.text_200));
			tvRight.setTextColor(getActivity().getResources().getColor(R.color.text_index));
			tvRight_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.text_hint));
			pageMainContent = 2;
			// The active list is hidden only after the ended tab was chosen, so it reloads on a
			// switch back and not on repeat taps.
			if (mListView.getVisibility() == View.GONE) {
				getConversation(1);
			}
			mListView.setVisibility(View.VISIBLE);
			mListViewRight.setVisibility(View.GONE);
			break;
		case R.id.tvRight: // 已结束会话
			isOver = true;
			tvRight.setTextColor(getActivity().getResources().getColor(R.color.main_tab_text_color));
			tvRight_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.text_200));
			tvLeft.setTextColor(getActivity().getResources().getColor(R.color.text_index));
			tvLeft_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.text_hint));
			// Cleared so that page 1 does not append to earlier results. The clear and the load run
			// only when switching from the active tab, so a second tap keeps the list shown. The
			// dialog shown here is dismissed by every getConversationOver callback.
			if (mListView.getVisibility() == View.VISIBLE) {
				endedConversations.clear();
				mLdDialog.show();
				getConversationOver(1);
			}
			// The ended list is made visible by getConversationOver's success, not here.
			mListView.setVisibility(View.GONE);
			break;
		}
	}
}
