/*
 * Keeps the sound and vibration switches in a private preferences file named chat_settings, with
 * true as the default for both. The other switches are fixed: no roster, no debug mode, speaker
 * always on, and the package name as the process name.
 */
package com.bridalia.common.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the notification settings in SharedPreferences, so they outlive the process. Sound and
 * vibration are on until the user turns them off.
 */
public class DefaultSdkModel extends SdkModel {
    private static final String PREFS_NAME = "chat_settings";

    public DefaultSdkModel(Context context) {
        super(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isRosterEnabled() {
        return false;
    }

    @Override
    public String getAppProcessName() {
        return context.getPackageName();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isSoundEnabled() {
        return prefs().getBoolean("sound", true);
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        // commit writes synchronously before it returns, so a later read, even in a new process,
        // sees the value.
        prefs().edit().putBoolean("sound", enabled).commit();
    }

    @Override
    public boolean isVibrateEnabled() {
        return prefs().getBoolean("vibrate", true);
    }

    @Override
    public void setVibrateEnabled(boolean enabled) {
        prefs().edit().putBoolean("vibrate", enabled).commit();
    }

    /** No screen offers an earpiece setting. */
    @Override
    public boolean isSpeakerOn() {
        return true;
    }
}
