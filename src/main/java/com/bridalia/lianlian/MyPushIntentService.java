/*
 * Receives Umeng push messages, records a click for each one, and handles messages whose extra
 * type is "customer". For those it builds a ChatActivity intent for the sender and posts a custom
 * notification that opens it. The chat user id is "lianlian" followed by the extra id, and that
 * user's stored message flag and count are reset to "0" before notifying. Any parse or lookup
 * failure is logged and the message is dropped.
 */
package com.bridalia.lianlian;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.bridalia.common.data.user.UserManager;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
    private static final String TAG = MyPushIntentService.class.getName();
    
    @SuppressWarnings("deprecation")
	public void showNotification(Context context, UMessage message, Intent intent) {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setAutoCancel(true);
		Notification mNotification = builder.getNotification();
		mNotification.icon = R.drawable.ic_lianlian_logo;
		//使用系统默认的声音和震动
		mNotification.defaults |= Notification.DEFAULT_SOUND;      //添加系统默认声音 
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;    //添加系统默认震动
		
		//自定义通知栏中的视图
		RemoteViews rv = new RemoteViews(getPackageName(),R.layout.umeng_message_notification_item);
		//设置notification的图标和通知信息
		rv.setImageViewResource(R.id.notification_large_icon, R.drawable.umeng_push_notification_default_small_icon);
		rv.setTextViewText(R.id.notification_title, message.title);
		rv.setTextViewText(R.id.notification_text, message.text);
		
		mNotification.contentView = rv;

		// With request code 0 and FLAG_UPDATE_CURRENT, the same pending intent is reused and its
		// extras are replaced by the latest chat's.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		

		// 点击消息就消除
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.contentIntent = pendingIntent;
		// The fixed id 103 makes each new notification replace the previous one instead of
		// stacking.
		mNotificationManager.notify(103, mNotification);

	}

    @Override
    protected void onMessage(Context context, Intent intent) {
    	
        super.onMessage(context, intent);
        UMessage msg;
        
        try {
			String message = intent.getStringExtra("body");
			msg = new UMessage(new JSONObject(message));
			
			UTrack.getInstance(context).trackMsgClick(msg);

			if ("customer".equals(msg.extra.get("type"))) {

				Intent i = new Intent(context, ChatActivity.class);

				// For extra id 42 the chat user id becomes lianlian42, which is the same key used
				// for the flag and count below.
				i.putExtra("userId", "lianlian" + msg.extra.get("id"));
				i.putExtra("name", msg.extra.get("name"));
				i.putExtra("is_active", msg.extra.get("is_active"));
				i.putExtra("groupId", msg.extra.get("groupid"));
				i.putExtra("flag", true);
				UserManager.getInstance().setMessageFlag(getApplicationContext(), "lianlian" + msg.extra.get("id"), "0");
				UserManager.getInstance().setMessageCount(getApplicationContext(), "lianlian" + msg.extra.get("id"), "0");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				showNotification(context, msg, i);
			}

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e));
		}
    }
    
}
