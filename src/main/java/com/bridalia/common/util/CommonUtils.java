/*
 * Holds small static helpers. getMessageSummary turns a chat message into a one-line preview built
 * from string resources, with the choice made by the message type. The other two methods report
 * whether external storage is mounted and whether an active network is available.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.bb;

/** 常用工具类. */
public class CommonUtils {
    static String getStringResource(Context ctx, int resId) {
        return ctx.getResources().getString(resId);
    }
    public static String getMessageSummary(EMMessage msg, Context ctx){
        String summary = "";
        // Any type that is not listed prints an error and leaves the summary as the empty string.
        switch (msg.a()) {
            case LOCATION:
                // When msg.b equals bb.RECEIVE, the location_recv format string is filled with
                // msg.d(). Otherwise only location_prefix is returned.
                if (msg.b == bb.RECEIVE){
                    summary = String.format(getStringResource(ctx, R.string.location_recv),
                            msg.d());
                    break;
                }else{
                    summary = getStringResource(ctx, R.string.location_prefix);
                    break;
                }
                
            case IMAGE:
                summary = getStringResource(ctx, R.string.picture);
                break;
            case VOICE:
                summary = getStringResource(ctx, R.string.voice_prefix);
                break;
            case VIDEO:
                summary = getStringResource(ctx, R.string.video);
                break;
            case TXT:
                // When msg.b("is_voice_call", false) returns true, the voice_call string is put in
                // front of the text body. Otherwise the body text is returned as it is.
                if (!msg.b("is_voice_call", false)) {
                    summary = ((TextMessageBody) msg.b()).a();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) msg.b();
                    summary = getStringResource(ctx, R.string.voice_call) + txtBody.a();
                }
                break;
            case FILE:
                summary = getStringResource(ctx, R.string.file);
                break;
            default:
                System.err.println("error, unknow type");
        }
        return summary;
    }

    public static boolean isExternalStorageMounted() {
        // If we are mounted then all is good
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false instead of an exception.
        if (context == null)
            return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case is reported
        // as unavailable.
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }
}
