/*
 * Fixed SDK settings for this app, plus two database helpers: loadContactMap reads the contacts
 * through a new ContactDao on each call, and refreshData closes the shared DbHelper.
 */
package com.bridalia.lianlian;

import android.content.Context;

import com.bridalia.common.chat.model.DefaultSdkModel;
import com.bridalia.common.db.ContactDao;
import com.bridalia.common.db.DbHelper;

import java.util.Map;

/**
 * 聊天SDK配置
 */
public class ChatSdkConfig extends DefaultSdkModel {
    public ChatSdkConfig(Context context) {
        super(context);
    }

    @Override
    public boolean isRosterEnabled() {
        return true;
    }

    @Override
    public String getAppProcessName() {
        return "com.easemob.chatuidemo";
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    public Map loadContactMap() {
        return new ContactDao(context).getContacts();
    }

    public void refreshData() {
        // Closes the shared helper instance once logout has succeeded.
        DbHelper.getInstance(context).close();
    }
}
