/*
 * Abstract source of settings that SettingsManager consults during init. A subclass supplies each
 * switch, and the constructor keeps the context so a subclass can read storage such as
 * preferences.
 */
package com.bridalia.common.chat.model;

import android.content.Context;

/**
 * What the chat helper asks of the app: SDK switches and the notification settings the user
 * chooses.
 */
public abstract class SdkModel {
    protected Context context;

    public SdkModel(Context context) {
        this.context = context;
    }

    /** Whether the SDK keeps a contact roster. */
    public abstract boolean isRosterEnabled();

    public abstract String getAppProcessName();

    public abstract boolean isDebugMode();

    public abstract boolean isSoundEnabled();

    public abstract void setSoundEnabled(boolean enabled);

    public abstract boolean isVibrateEnabled();

    public abstract void setVibrateEnabled(boolean enabled);

    /** Voice messages play through the speaker, else through the earpiece. */
    public abstract boolean isSpeakerOn();
}
