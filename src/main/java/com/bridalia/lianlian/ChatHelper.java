/*
 * Sets up the chat SDK for this app on top of SettingsManager. It supplies ChatSdkConfig as the
 * model, MessageDigestProvider for notification text and ChatIntentFactory for notification taps,
 * and it sends connection conflicts and account removal to MainActivity. It also caches the
 * contact map, which logout clears through LoginCallbackWrapper.
 */
package com.bridalia.lianlian;

import android.content.Intent;

import com.easemob.a_2;
import com.easemob.chat.di;
import com.easemob.chat.dj;
import com.bridalia.common.chat.helper.SettingsManager;
import com.bridalia.common.chat.model.SdkModel;

import java.util.Map;

/**
 * 聊天界面的SDK设置
 */
public class ChatHelper extends SettingsManager {
    private Map infoMap;


    @Override
    public void logout(a_2 callback) {
        // The wrapper runs this helper's own cleanup before it hands success on to the caller's
        // callback.
        super.logout(new LoginCallbackWrapper(this, callback));
    }

    public void setInfoMap(Map map) {
        this.infoMap = map;
    }

    @Override
    public SdkModel getModel() {
        return getSdkConfig();
    }

    @Override
    protected SdkModel createModel() {
        return new ChatSdkConfig(appContext);
    }

    @Override
    protected void initOptions() {
        super.initOptions();
    }

    @Override
    protected di createNotifyListener() {
        return new MessageDigestProvider(this);
    }

    @Override
    protected dj createNotificationClickListener() {
        return new ChatIntentFactory(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onConnectionConflict() {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from the application context, and the boolean
        // extra "conflict" marks the cause.
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        appContext.startActivity(intent);
    }

    @Override
    protected void onAccountRemoved() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        appContext.startActivity(intent);
    }

    public ChatSdkConfig getSdkConfig() {
        // This cast holds only because createModel returns a ChatSdkConfig.
        return (ChatSdkConfig) model;
    }

    public Map getInfoMap() {
        // The map loads lazily from the database once a user is signed in. It stays null while
        // there is no current user, and setInfoMap(null) forces a reload on the next call.
        if ((getCurrentUser() != null) && (infoMap == null)) {
            infoMap = getSdkConfig().loadContactMap();
        }

        return infoMap;
    }

    void logout() {
        // Exceptions are printed and swallowed, so the cleanup in LoginCallbackWrapper still goes
        // on.
        try {
            com.easemob.chat.l.c().w();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
