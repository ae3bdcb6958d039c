/*
 * Hosts the app's four tab fragments in one container and switches between them with showTab,
 * which also sets the header views and tab icons. initData sets up the SDKs and registers the
 * new-message and command receivers. It then picks the starting tab from intent extras, creates
 * the request client and loads the user profile. loadUserProfile and loadConversation use that
 * request client, so they must run after initData creates it. The account-removed and conflict
 * dialogs log out and set flags; onSaveInstanceState stores them and onCreate reads them back to
 * send a recreated activity to login.
 */
package com.bridalia.lianlian;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.User;
import com.bridalia.common.view.ListenerOpenAlert;
import com.bridalia.common.view.ListenerShareFirst;
import com.bridalia.common.view.SimpleMessageDialog;
import com.bridalia.common.view.UserInfoDialog;
import com.bridalia.fragment.MainFragment;
import com.bridalia.fragment.NewsFragment;
import com.bridalia.fragment.SettingFragment;
import com.bridalia.fragment.TwoYuanFragment;
import com.bridalia.userorsetting.LoginActivity;
import com.bridalia.userorsetting.SerchActivity;

public class LianLianMainActivity extends BaseActivity {

	/**
	 * Each fragment stays null until showTab first adds it; after that it is only hidden and
	 * shown, so its state survives tab switches.
	 */
	private MainFragment mainFragment;
	NewsFragment newsFragment;
	SettingFragment settingFragment;
	/**
	 * Package-visible because CmdReceiver reads it to hide the top area on a cancel command; null
	 * until tab 3 is first shown.
	 */
	TwoYuanFragment twoYuanFragment;
	private FragmentManager fragmentManager;
	@ViewInject(R.id.main_news)
	private ImageView newsTab;
	@ViewInject(R.id.main_center)
	private ImageView mainTab;
	private NewMessageReceiver messageReceiver;
	@ViewInject(R.id.have_no_read_iv)
	public ImageView unreadBadge;
	@ViewInject(R.id.main_service)
	private ImageView serviceTab;
	@ViewInject(R.id.main_me)
	private ImageView settingTab;
	/**
	 * Built with this activity when the field is initialized, registered in initData, then
	 * unregistered and nulled in onDestroy.
	 */
	private BroadcastReceiver cmdReceiver = new CmdReceiver(this);

	@ViewInject(R.id.main_header_search)
	private ImageView searchIcon;
	@ViewInject(R.id.main_header_right_icon)
	private ImageView headerRightIcon;
	@ViewInject(R.id.main_header_title)
	private TextView titleText;
	@ViewInject(R.id.main_header_title_alt)
	private TextView titleTextAlt;

	/**
	 * Filters returned by the search screen under request 888; onTabClick sends them back when it
	 * reopens that screen.
	 */
	private String serviceType = null;
	private String serviceName = null;

	private ApiRequest requestClient;

	// 账号在别处登录
	public boolean conflictShown = false;
	/**
	 * Set by showAccountRemovedDialog even if no dialog can be shown, and saved as account_removed
	 * for onCreate.
	 */
	private boolean accountRemoved;
	// 账号被移除
	private boolean userRemovedShown = false;
	AlertDialog.Builder conflictBuilder;
	AlertDialog conflictDialog;
	AlertDialog.Builder userRemovedBuilder;

	// 是否被新消息声音
	MediaPlayer ringPlayer;
	/**
	 * Set at the very start of showConflictDialog and saved as isConflict, while conflictShown
	 * turns true only once the dialog is on screen.
	 */
	private boolean conflictBuilding;
	// 是否振动
	Vibrator vibrator;

	UserInfoDialog userInfoDialog;

	@Override
	public void onClick(View v) {
	}

	/**
	 * Index of the tab last shown: 0 news, 1 main, 2 settings, 3 quick match.
	 */
	private int tabIndex = 0;

	/**
	 * Hides every fragment created so far, so that showTab can then show or add just the chosen
	 * one in the same transaction.
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (mainFragment != null) {
			transaction.hide(mainFragment);
		}

		if (newsFragment != null) {
			transaction.hide(newsFragment);
		}

		if (twoYuanFragment != null) {
			transaction.hide(twoYuanFragment);
		}

		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}
	}

	private boolean unused = false;

	/**
	 * Requests /users/<current user id>, for example /users/42, and passes which on to
	 * UserInfoCallback for the reply.
	 */
	private void loadUserProfile(final int which) {
		String params = "/users/" + UserManager.getInstance().getUserId();
		requestClient.request(params, null, null, 0, new UserInfoCallback(this,
				which));
	}

	/**
	 * Fetches /conversations/<id> for the id carried by a start- command; a null id sends no
	 * request. UdiSuccessCallback handles the reply.
	 */
	void loadConversation(String conversationId) {
		if (conversationId != null) {
			String params = "/conversations/" + conversationId;
			requestClient.request(params, null, null, 0,
					new UdiSuccessCallback(this));
		}
	}

	/**
	 * Marks the account as removed and logs out before touching the UI, so both hold even if the
	 * activity is finishing or the dialog fails. The dialog cannot be cancelled, and its OK button
	 * goes to LogoutDialogListener. Any exception is logged rather than rethrown.
	 */
	final void showAccountRemovedDialog() {
		accountRemoved = true;
		Tapplication.getInstance().logout(null);
		String title = getResources().getString(R.string.remove_the_account);
		if (!isFinishing()) {
			try {
				// The builder is kept and reused; each call sets the title, message and button
				// again before creating a fresh dialog.
				if (userRemovedBuilder == null) {
					userRemovedBuilder = new AlertDialog.Builder(this);
				}
				userRemovedBuilder.setTitle(title);
				userRemovedBuilder.setMessage(R.string.account_removed_message);
				userRemovedBuilder.setPositiveButton(R.string.ok,
						new LogoutDialogListener(this));
				userRemovedBuilder.setCancelable(false);
				userRemovedBuilder.create().show();
				userRemovedShown = true;
			} catch (Exception e) {
				com.easemob.util.d_2.b("LianLianMainActivity",
						"---------color userRemovedBuilder error" + e.getMessage());
			}
		}
	}

	/**
	 * Follows the same flow as the account-removed dialog, but OK goes to ReloginDialogListener.
	 * The created dialog is kept in conflictDialog so that onDestroy can dismiss it.
	 */
	final void showConflictDialog() {
		conflictBuilding = true;
		Tapplication.getInstance().logout(null);
		String title = getResources().getString(R.string.connect_conflict);
		if (!isFinishing()) {
			try {
				if (conflictBuilder == null) {
					conflictBuilder = new AlertDialog.Builder(this);
				}
				conflictBuilder.setTitle(title);
				conflictBuilder.setMessage(R.string.connect_conflict_message);
				conflictBuilder.setPositiveButton(R.string.ok,
						new ReloginDialogListener(this));
				conflictBuilder.setCancelable(false);
				conflictDialog = conflictBuilder.create();
				conflictDialog.show();
				conflictShown = true;
			} catch (Exception e) {
				com.easemob.util.d_2.b("LianLianMainActivity",
						"---------color conflictBuilder error" + e.getMessage());
			}
		}
	}

	/**
	 * When onResume finds pendingChatId non-empty, it copies it to pendingUser and shows the
	 * unread badge if that user's message flag is "y".
	 */
	String pendingChatId;
	String pendingUser;

	@Override
	protected void initView() {
		setContentView(R.layout.lianlian_main_layout);
		ViewUtils.inject(this);

		setTitleBar(0, "", View.GONE);

		// 设置铃声
		try {
			ringPlayer = MediaPlayer.create(this, R.raw.in_call);
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every tab icon to its unpressed image and hides the created fragments. For the chosen
	 * index it then sets the header views, the pressed icon and tabIndex, shows or adds that
	 * fragment, and commits. Each branch clears Tapplication.needRefreshHome, which onResume
	 * checks to force tab 0. An index outside 0 to 3 just hides everything and commits.
	 */
	public void showTab(int which) {

		resetTabIcons();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (which) {
		case 0:
			Tapplication.needRefreshHome = false;
			titleText.setVisibility(View.GONE);
			searchIcon.setVisibility(View.GONE);

			headerRightIcon.setVisibility(View.VISIBLE);
			titleTextAlt.setVisibility(View.GONE);
			newsTab.setImageResource(R.drawable.tabbar_news_press);

			tabIndex = 0;
			if (newsFragment == null) {
				newsFragment = new NewsFragment();
				transaction.add(R.id.main_view, newsFragment);
			} else {
				transaction.show(newsFragment);
			}
			break;
		case 1:
			Tapplication.needRefreshHome = false;
			searchIcon.setVisibility(View.VISIBLE);
			headerRightIcon.setVisibility(View.VISIBLE);
			titleTextAlt.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);

			mainTab.setImageResource(R.drawable.mian_center_press);

			tabIndex = 1;
			if (mainFragment == null) {
				mainFragment = new MainFragment();
				transaction.add(R.id.main_view, mainFragment);
			} else {
				transaction.show(mainFragment);
			}

			break;
		case 2:
			Tapplication.needRefreshHome = false;
			searchIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			headerRightIcon.setVisibility(View.VISIBLE);
			titleTextAlt.setVisibility(View.GONE);
			settingTab.setImageResource(R.drawable.me_press);
			tabIndex = 2;
			if (settingFragment == null) {
				settingFragment = new SettingFragment();
				transaction.add(R.id.main_view, settingFragment);
			} else {
				transaction.show(settingFragment);
			}

			break;

		case 3:
			// 二元速配
			Tapplication.needRefreshHome = false;
			titleText.setVisibility(View.GONE);
			searchIcon.setVisibility(View.GONE);
			headerRightIcon.setVisibility(View.GONE);
			titleTextAlt.setVisibility(View.VISIBLE);

			serviceTab.setImageResource(R.drawable.service_press);
			tabIndex = 3;
			if (twoYuanFragment == null) {
				twoYuanFragment = new TwoYuanFragment();
				transaction.add(R.id.main_view, twoYuanFragment);
			} else {
				transaction.show(twoYuanFragment);
			}
			// The fragment is non-null after the branch above, so every visit to tab 3 asks for a
			// new quick match with the user's service parameter.
			if (twoYuanFragment != null) {
				twoYuanFragment.requestQuickMatch(UserManager.getInstance().getServiceParam());
			}
			break;

		}

		transaction.commit();
		// Sent after the commit is queued, so the reply finds the settings tab's views.
		if (which == 2) {
			loadUserProfile(1);
		}
	}

	/**
	 * Order matters here. fragmentManager must be set before the first showTab. requestClient is
	 * created after it, which works because the starting tab here is only 0 or 1, and neither
	 * needs the client.
	 */
	@Override
	protected void initData() {

		fragmentManager = getSupportFragmentManager();

		titleText.setVisibility(View.GONE);

		Tapplication.loggedIn = true;

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(getApplicationContext());
		UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));

		ShareSDK.initSDK(getApplicationContext());

		// Push registration runs only for partner id "88888"; incoming pushes are then handled by
		// MyPushIntentService.
		if ("88888".equals(Tapplication.partnerId)) {
			PushAgent mPushAgent = PushAgent.getInstance(LianLianMainActivity.this);
			//开启推送并设置注册的回调处理
			mPushAgent.enable();
			mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		}

		// 注册一个和聊天相关的联系人状态监听
		com.easemob.chat.l.c().a(new ConnectionStateListener(this));

		// 注册一个接收消息的 BroadCastReceiver
		messageReceiver = new NewMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter(com.easemob.chat.l.c()
				.i());
		// Priority only orders this receiver among other receivers of the same broadcast when that
		// broadcast is delivered in order; higher values receive first.
		intentFilter.setPriority(3);
		this.registerReceiver(messageReceiver, intentFilter);

		// 注册一个cmd消息的BroadcastReceiver
		IntentFilter cmdIntentFilter = new IntentFilter(com.easemob.chat.l.c().j());
		registerReceiver(cmdReceiver, cmdIntentFilter);

		com.easemob.chat.h.a().b();

		String right = getIntent().getStringExtra("service_share_righst");

		// Only this exact extra value opens tab 1 with the share-first dialog; any other value, or
		// no extra at all, opens tab 0.
		if ("第一次哦".equals(right)) {
			showTab(1);
			ListenerShareFirst shareFirst = new ListenerShareFirst(this,
					R.style.transparentFullScreen);
			shareFirst.show();
		} else {
			showTab(0);
		}
		if (getIntent().getBooleanExtra("yt.intent.params9", false)) {
			new ListenerOpenAlert(this, R.style.transparentFullScreen).show();
		}

		requestClient = new ApiRequest();
		loadUserProfile(1);
	}

	/**
	 * Posts RefreshRunnable to the UI thread, so this can be called from receiver or listener
	 * callbacks on other threads.
	 */
	public void refreshUnread() {
		runOnUiThread(new RefreshRunnable(this));
	}

	/**
	 * Looks up the contact stored under item_new_friends and returns its age field as the count;
	 * if no such contact exists it returns 0.
	 */
	public int getNewFriendsCount() {
		return Tapplication.getInstance()
				.getContacts().get("item_new_friends") == null ? 0
				: ((User) Tapplication.getInstance()
						.getContacts().get("item_new_friends")).getAge();
	}

	/**
	 * Handles results from the search screen started with request 888. Result 555 filters the main
	 * list by service name; result 666 filters by the chosen type. For 666, 男 maps to "0", 女 to
	 * "1" and 全部 to "", each passed as getData's fourth argument; any other value is passed
	 * unchanged as the third argument. While mainFragment is null no data is requested, but
	 * serviceName or the unmapped serviceType is still stored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 888 && resultCode == 555 && data != null) {
			serviceName = data.getStringExtra("yt.intent.params5");
			if (mainFragment != null) {
				mainFragment.getData(1, serviceName, "", "", 1);
			}
		} else if (requestCode == 888 && resultCode == 666 && data != null) {
			serviceType = data.getStringExtra("yt.intent.params6");
			if (mainFragment != null) {
				if ("男".equals(serviceType)) {
					serviceType = "0";
					mainFragment.getData(1, "", "", serviceType, 1);
				} else if ("全部".equals(serviceType)) {
					serviceType = "";
					mainFragment.getData(1, "", "", serviceType, 1);
				} else if ("女".equals(serviceType)) {
					serviceType = "1";
					mainFragment.getData(1, "", "", serviceType, 1);
				} else {
					mainFragment.getData(1, "", serviceType, "", 1);
				}
			}

		}

	}

	@OnClick({ R.id.main_news, R.id.main_center, R.id.main_me,
			R.id.main_header_search, R.id.main_service })
	public void onTabClick(View view) {

		switch (view.getId()) {
		case R.id.main_news:

			titleText.setVisibility(View.GONE);
			showTab(0);

			break;
		case R.id.main_center:

			titleText.setVisibility(View.VISIBLE);
			showTab(1);
			break;

		case R.id.main_me:
			titleText.setVisibility(View.VISIBLE);
			showTab(2);
			break;

		case R.id.main_service:
			titleText.setVisibility(View.GONE);
			showTab(3);
			break;
		// Sends the stored filters to the search screen. A non-empty serviceType goes along with
		// an empty service_name; otherwise service_type is empty and the last serviceName is sent.
		case R.id.main_header_search:
			Intent i = new Intent(this, SerchActivity.class);
			i.putExtra("service_name", serviceName);

			if (serviceType != null && !"".equals(serviceType)) {
				i.putExtra("service_type", serviceType);
				i.putExtra("service_name", "");
			} else {
				i.putExtra("service_type", "");
			}

			startActivityForResult(i, 888);
			break;

		default:
			break;
		}
	}

	private void resetTabIcons() {
		newsTab.setImageResource(R.drawable.tabbar_news);
		mainTab.setImageResource(R.drawable.mian_center);
		settingTab.setImageResource(R.drawable.tabbar_me);
		serviceTab.setImageResource(R.drawable.service);

	}

	/**
	 * When the activity is recreated from saved state after an account removal, it logs out,
	 * finishes and opens LoginActivity. After a login conflict it only finishes and opens
	 * LoginActivity, because showConflictDialog already logged out.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 防被踢出后，回到这个Activity
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			Tapplication.getInstance().logout(null);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}

	}

	/** Saves the flags onCreate reads back, under its keys. */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isConflict", conflictBuilding);
		outState.putBoolean("account_removed", accountRemoved);
	}

	/**
	 * Both unregister calls share one try block, and any exception is printed while the rest of
	 * the cleanup continues. The cleanup then releases the ring player, dismisses the conflict
	 * dialog and stops the quick-match animation.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK();
		// 注销broadcast receiver
		try {
			unregisterReceiver(messageReceiver);
			unregisterReceiver(cmdReceiver);
			cmdReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ringPlayer != null) {
			ringPlayer.stop();
			ringPlayer.release();
		}

		if (conflictBuilder != null) {
			conflictDialog.dismiss();
			conflictBuilder = null;
		}

		if (twoYuanFragment != null && !"".equals(twoYuanFragment)) {
			twoYuanFragment.stopAnim();
		}

	}

	/**
	 * When logged out, this starts LoginActivity and finishes, but the remaining steps of this
	 * call still run. Unread counts refresh only while neither dialog has been shown. When
	 * needRefreshHome is set, tab 0 is shown, which clears the flag, and the offline notice
	 * appears if UserManager asks for it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!Tapplication.loggedIn) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		if (!conflictShown && !userRemovedShown) {
			refreshUnread();
			com.easemob.chat.l.c().s();
		}

		if (pendingChatId != null && !"".equals(pendingChatId)) {
			pendingUser = pendingChatId;
			if ("y".equals(UserManager.getInstance().getMessageFlag(
					getApplicationContext(), pendingUser))) {
				unreadBadge.setVisibility(View.VISIBLE);
			} else {
				unreadBadge.setVisibility(View.GONE);
			}
		}

		if (Tapplication.needRefreshHome) {
			showTab(0);
			if (UserManager.getInstance().needsOfflineNotice()) {
				SimpleMessageDialog simpleDialog = new SimpleMessageDialog(
						this, new SetOfflineListener(this),
						R.style.transparentFullScreen);
				simpleDialog.show();
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		UmengUpdateAgent.setDefault();

	}
}
