/*
 * Base for the app's screens. onCreate fetches the notification service and runs the initView,
 * initEvents and initData hooks in that order. It then builds the shared loading dialog and shows
 * a toast when no network is available. Subclasses fill the hooks and call one of the title bar
 * setters to configure the common header views. Clicks on those views reach the subclass's own
 * onClick, because this class registers itself as the listener. showNotification turns a chat
 * message into a status bar entry that opens MainActivity, fetching a nickname through fetchUser
 * and ActivityUserCallback for ids without a fixed label.
 */
package com.bridalia.common.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.bd;
import com.easemob.chat.l;
import com.umeng.analytics.MobclickAgent;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.common.util.NetworkUtil;
import com.bridalia.common.view.LoadingDialog;
import com.bridalia.lianlian.MainActivity;
import com.bridalia.lianlian.R;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate before any hook runs, so initView, initEvents and initData may use it;
	 * showNotification posts through it.
	 */
	protected NotificationManager notificationManager;
	
	/** Subclasses either override this or the hooks it calls: initLayout, then bindViews. */
	protected void initView() {
		initLayout();
		bindViews();
	}

	protected void initLayout() {
	}

	protected void bindViews() {
	}

	/** Runs after initView, to wire listeners on the views. */
	protected void initEvents() {
	}

	protected void initData() {
	}

    /**
     * Created at the end of onCreate, after the init hooks, so it is null while they run. The back
     * key cancels it through DialogBackKeyListener.
     */
    public LoadingDialog loadingDialog = null;

	/** The same dialog as loadingDialog, under the name the screens' callbacks use. */
	public LoadingDialog progressDialog = null;
	
	private void initLoadingDialog() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setOnKeyListener(new DialogBackKeyListener(this));
		progressDialog = loadingDialog;
	}

	/**
	 * Assumes onCreate has finished, since progressDialog is null before initLoadingDialog. The
	 * isShowing check keeps a repeated call from showing it twice.
	 */
	public void showProgressDialog() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Null-checked, so it may be called before onCreate completes or when nothing is showing.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

    /**
     * The header views are looked up by id, so the layout set during initView must contain all
     * four of them.
     */
    public void setTitleBar(int leftImg,String title,int rightVisibility){
        ImageView iconRight = (ImageView) findViewById(R.id.icon_right);
        ImageView iconLeft = (ImageView) findViewById(R.id.icon_left);
		TextView subtitle = (TextView) findViewById(R.id.tv_subtitle);
		TextView centerText = (TextView) findViewById(R.id.tv_er_title);
		subtitle.setVisibility(View.GONE);
		// leftImg 0 means no left icon. With it hidden, an empty title makes the tv_title view
		// visible, read as an ImageView; any other title is set as its text.
		if(leftImg == 0){
			iconLeft.setVisibility(View.GONE);
			if("".equals(title)){
				((ImageView)findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
			}else {
				((TextView)findViewById(R.id.tv_title)).setText(title);
			}


		}else{
			// This abstract class declares no onClick, so each concrete screen supplies one and
			// tells the header views apart by id.
			iconLeft.setOnClickListener(this);
			((TextView)findViewById(R.id.tv_title)).setText(title);
		}	
		// The right icon gets the launcher image in every case; rightVisibility is a View
		// visibility constant such as View.VISIBLE or View.GONE.
		iconRight.setImageResource(R.drawable.ic_launcher);
        iconRight.setVisibility(rightVisibility);
		iconLeft.setImageResource(leftImg);
		
    }

    /**
     * Shows the subtitle text and makes it clickable, so taps on it reach this activity's onClick
     * as the left icon's do.
     */
    public void setTitleBarWithSubtitle(int leftImg,String title,String subtitleText){
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subtitle = (TextView) findViewById(R.id.tv_subtitle);
        ImageView iconLeft = (ImageView) findViewById(R.id.icon_left);
        if(leftImg == 0){
            iconLeft.setVisibility(View.GONE);
        }else{
            iconLeft.setOnClickListener(this);
        }
        titleView.setText(title);
        subtitle.setText(subtitleText);
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setOnClickListener(this);
        iconLeft.setImageResource(leftImg);

    }

	public void setTitleBarWithIcon(int leftImg, String title, boolean iconFlag, int rightImg) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		TextView subtitle = (TextView) findViewById(R.id.tv_subtitle);
        ImageView iconLeft= (ImageView) findViewById(R.id.icon_left);
        ImageView iconRight = (ImageView) findViewById(R.id.icon_right);
        if(leftImg==0){
            iconLeft.setVisibility(View.GONE);
        }else{
            iconLeft.setOnClickListener(this);
        }
        titleView.setText(title);
        subtitle.setVisibility(View.GONE);
        // When iconFlag is false, the right icon is hidden and rightImg is ignored; the click
        // listener below is attached in both cases.
        if(iconFlag){
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setImageResource(rightImg);
        }else{
            iconRight.setVisibility(View.GONE);
        }
        iconRight.setOnClickListener(this);
		iconLeft.setImageResource(leftImg);

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // The hooks run before initLoadingDialog, so code inside them must not call
        // showProgressDialog.
        initView();
        initEvents();
        initData();
        initLoadingDialog();
        // The network check runs once per creation of the activity, not again when the screen is
        // resumed.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
            showToast("请检查您的网络~");
    }

	@Override
	protected void onPause() {
        super.onPause();
        // MobclickAgent's onPause and onResume calls are paired per activity for session
        // statistics. A subclass that overrides either method must call super to keep them.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        l.c().s();
        MobclickAgent.onResume(this);
    }

    /**
     * 获取用户信息
     * @param user
     */
    private void fetchUser(String user){
        // Requests "/users/<id>". ActivityUserCallback parses the reply and saves the nickname
        // under the same id, and showNotification later reads it from UserManager.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request("/users/" + user, null, null, 0, new ActivityUserCallback(this,user));
    }


	public void showNotification(final EMMessage message) {

        if (com.easemob.util.f.a(this)) {
			// 发送通知栏提示
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setSmallIcon(getApplicationInfo().icon).setWhen(System.currentTimeMillis())
			.setAutoCancel(true);
            String ticker = CommonUtils.getMessageSummary(message, this);
            String expression=getResources().getString(R.string.expression);
            // For text messages, every bracketed token of two or three characters is replaced by
            // the expression string. For example, "hi [ok]" becomes "hi " plus that text, and a
            // summary that still contains "#[face" becomes just "[表情]".
            if(message.a()==bd.TXT){
                ticker=ticker.replaceAll("\\[.{2,3}\\]", expression);
                if(ticker.contains("#[face")) ticker="[表情]";
            }
            // "lianlian110" and "lianlian750" get fixed labels; other senders' nicknames are
            // fetched. Every sender's notification is posted.
            if("lianlian110".equals(message.d())){
                // The two reserved ids get fixed prefixes and skip the nickname lookup.
                String officialTicker = "[念念官网]:" + ticker;
                builder.setTicker(officialTicker);
            }else if("lianlian750".equals(message.d())){
                String secretaryTicker = "[念念小秘书]:" + ticker;
                builder.setTicker(secretaryTicker);
            }else{
                // The id is the text after "lianlian", so "lianlian42" gives "42". An id with no
                // "lianlian", or with nothing after it, leaves no index 1 and throws
                // ArrayIndexOutOfBoundsException.
                String userId = message.d().split("lianlian")[1];
                String username = UserManager.getInstance().getNickname(getApplicationContext(),userId);
                if(username != null && !"".equals(username)){
                    String userTicker = username + ":" + ticker;
                }
                // fetchUser runs for these ids whether or not a nickname is stored. The thread
                // then sleeps 800 ms before the ticker reads the stored nickname again.
                fetchUser(userId);
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                builder.setTicker(UserManager.getInstance().getNickname(getApplicationContext(),userId) + ":" + ticker);
            }
            // Tapping the entry opens MainActivity; FLAG_ACTIVITY_NEW_TASK lets it start from
            // outside an activity stack.
            Intent intent = new Intent(this, MainActivity.class);
            // 设置通知栏点击跳转
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 11, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.getNotification();
            // The entry stays until it is tapped (auto cancel). Request code and notification id
            // both use 11, and FLAG_ONE_SHOT lets the intent fire once.
            notificationManager.notify(11, notification);
		}
	}

    public void hideKeyboard() {
        // The focused view's window token is what hideSoftInputFromWindow needs. HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED in place.
        InputMethodManager im=(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and a view
        // has focus.
        if (this.getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if(this.getCurrentFocus()!=null) im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    public void showToast(String text) {
        // The application context is used here instead of this activity.
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
