/*
 * Application object whose onCreate runs once in each of the app's processes. It stores itself in
 * the static instance and context fields and sets up the image loader, a Volley request queue and
 * feedback push. Only in the process whose name matches the package string checked in onCreate
 * does it configure the chat library and ChatHelper and register a ChatMessageCallback. The static
 * fields hold session state that screens share. The chat methods delegate to the static
 * ChatHelper, and fetchUser lets ChatMessageCallback request a nickname that AppUserCallback then
 * saves.
 */
package com.bridalia.common.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.ah;
import com.easemob.chat.h;
import com.easemob.chat.l;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.update.UmengUpdateAgent;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.util.ImageLoaderSetup;
import com.bridalia.lianlian.ChatHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Tapplication extends Application {

    /**
     * Null until onCreate runs; ChatMessageCallback reads instance as the context for message
     * summaries.
     */
    public static Tapplication instance;
    public static Context context;

    public static String logTag = "Tapplication";
    public static String partnerId = "88888";
    public static boolean loggedIn = false;
    public static boolean needRefreshHome = true;
    public static byte[] cameraPhotoData = null;
    public static String deviceId = "";
    /** The chat nick; "" until one is known. */
    public static String currentUserNick = "";
    /** The chat user name of the login in progress. */
    public static String chatUsername;
    /** An ordered chat is waiting for the service lover to confirm it. */
    public static boolean waitingConfirm = false;
    /**
     * Created in onCreate; null before that.
     */
    public static RequestQueue requestQueue;
    public final String usernameKey = "username";

    /**
     * A single static helper created at class load; logout, setUserName, getContacts, setPassword
     * and getUserName all delegate to it.
     */
    public static ChatHelper chatHelper = new ChatHelper();


    public static Tapplication getInstance() {
        return instance;
    }

    /**
     * Returns the name of the running process with this pid, or null if none is listed.
     * getApplicationInfo throws for a process name that is not a package name, such as one with a
     * ":" suffix. The empty catch then skips that entry, so such a process also yields null.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> i = list.iterator();
        PackageManager pm = getPackageManager();
        while (i.hasNext()) {
            RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pid) {
                    pm.getApplicationLabel(pm.getApplicationInfo(
                            info.processName, PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }


    //环信

    final void fetchUser(String userId) {
        // Requests "/users/<id>"; AppUserCallback stores the reply's nickname under userId, where
        // ChatMessageCallback reads it.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request("/users/" + userId, null, null, 0, new AppUserCallback(this, userId));
    }


    public void logout(com.easemob.a_2 messageListener) {
        chatHelper.logout(messageListener);
    }

    public void setUserName(String user) {
        chatHelper.setUser(user);
    }

    public Map getContacts() {
        return chatHelper.getInfoMap();
    }

    /** The chat password (the account's login password). */
    public void setPassword(String password) {
        chatHelper.setPassword(password);
    }

    public String getUserName() {
        return chatHelper.getCurrentUser();
    }
    //环信


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // The guard skips setup when the image loader was already initialized in this process.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderSetup.initImageLoader(this, StoragePaths.IMAGE_DIR);
        }
        requestQueue = Volley.newRequestQueue(this);
        FeedbackPush.getInstance(this).init(false);
        UmengUpdateAgent.setChannel(null);

        // Chat setup happens only in the process whose name matches the package string; any other
        // name, or null, takes the log branch.
        String processName = getProcessName(android.os.Process.myPid());
        if (processName != null
                && processName
                .equalsIgnoreCase("com.bridalia.lianlian")) {

            h.a().a(context);
            h.a().a(true);
            l.c().u().i(true);
            ah chatOptions = l.c().u();
            chatOptions.f(false);
            chatOptions.a(new ChatMessageCallback(this));
            chatHelper.init(context);
        } else {
            Log.e(logTag, "enter the service process!");
        }
    }
}
