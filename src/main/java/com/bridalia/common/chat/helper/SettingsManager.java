/*
 * Sets the chat SDK up once per process. First a subclass is constructed, which registers it as
 * the shared instance. Then init(context) builds the model, passes its switches to the SDK, and
 * registers the notification hooks and a connection listener. Subclasses change behaviour only by
 * overriding createModel, the two notification factories and the two connection callbacks, and a
 * null from any factory keeps the default. The current user is a name set here if there is one;
 * otherwise it comes from the SDK.
 */
package com.bridalia.common.chat.helper;

import android.content.Context;

import com.easemob.a_2;
import com.easemob.b_2;
import com.easemob.chat.ah;
import com.easemob.chat.di;
import com.easemob.chat.dj;
import com.easemob.chat.h;
import com.easemob.chat.l;
import com.bridalia.common.chat.model.DefaultSdkModel;
import com.bridalia.common.chat.model.SdkModel;

/**
 * 聊天SDK的助手: sets the SDK up from the model and the hooks a subclass overrides, and holds the
 * chat user and password. The one instance is the subclass object the app creates.
 */
public abstract class SettingsManager {
    /**
     * Set by the constructor, so the last subclass object created wins. getInstance returns null
     * until one exists.
     */
    private static SettingsManager instance;

    /** The application context, set by init. */
    public Context appContext;
    protected SdkModel model;

    private String user;
    private String password;

    protected SettingsManager() {
        instance = this;
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * Called once from the application's onCreate, after the SDK itself got the context.
     */
    public synchronized void init(Context context) {
        appContext = context;
        // The model must be set before initOptions, which reads its switches. A subclass that
        // returns null from createModel gets DefaultSdkModel.
        model = createModel();
        if (model == null) {
            model = new DefaultSdkModel(appContext);
        }
        // h.a() gets the model's debug switch before the options and listeners are set.
        h.a().a(model.isDebugMode());
        initOptions();
        initListeners();
    }

    protected SdkModel createModel() {
        return null;
    }

    /**
     * Copies the saved notification settings and the roster switch into the SDK options and
     * hands it the notification hooks.
     */
    protected void initOptions() {
        ah options = l.c().u();
        options.i(model.isRosterEnabled());
        options.c(model.isSoundEnabled());
        options.d(model.isVibrateEnabled());
        di notifyListener = createNotifyListener();
        if (notifyListener != null) {
            options.a(notifyListener);
        }
        dj clickListener = createNotificationClickListener();
        if (clickListener != null) {
            options.a(clickListener);
        }
    }

    /** Notification texts; null keeps the SDK's own. */
    protected di createNotifyListener() {
        return null;
    }

    /** What a notification tap opens; null keeps the SDK's own. */
    protected dj createNotificationClickListener() {
        return null;
    }

    /** Listens for the connection being taken over by another login or the account removed. */
    protected void initListeners() {
        l.c().a(new ConnectionListener());
    }

    /** Another device logged in with this account (-1014). */
    protected void onConnectionConflict() {
    }

    /** The account was removed on the server (-1023). */
    protected void onAccountRemoved() {
    }

    public SdkModel getModel() {
        return model;
    }

    /** The user-facing settings (sound, vibration, speaker) live in the model. */
    public SdkModel getSettings() {
        return getModel();
    }

    public boolean isLoggedIn() {
        return h.a().e();
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The chat user name: the one set at login, else the chat SDK's signed-in user (a session the
     * SDK kept from an earlier start), else null.
     */
    public String getCurrentUser() {
        return user != null ? user : l.c().getCurrentUser();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Logs out of the chat server. The saved password is dropped; the user name stays so the
     * next login can use it. The callback hears the outcome.
     */
    public void logout(a_2 callback) {
        setPassword(null);
        l.c().a(callback);
    }

    private class ConnectionListener implements b_2 {
        public void a() {
        }

        /**
         * Only -1014 and -1023 lead to a callback. Any other code is ignored, and the no-argument
         * a() does nothing.
         */
        public void a(int error) {
            if (error == -1014) {
                onConnectionConflict();
            } else if (error == -1023) {
                onAccountRemoved();
            }
        }
    }
}
