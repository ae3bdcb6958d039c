/*
 * A lazily created singleton over one private preferences file, lianlian_user. Profile fields are
 * strings read through Tapplication.context, and a key that was never written reads as an empty
 * string. The login and per-conversation methods take a Context instead but open the same file, so
 * both kinds of call see one store. Several names share a key: setToken and getToken use out_time,
 * getAccount reads phone, and getBalance reads account_out. Every write commits synchronously.
 */
package com.bridalia.common.data.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridalia.common.base.Tapplication;

/**
 * 当前用户的资料和本地记录 (SharedPreferences). Each meaning has one key; the setter names that
 * callers use for the same meaning write that key.
 */
public class UserManager {
    private static final String PREFS_NAME = "lianlian_user";

    private static UserManager instance;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never returns null for an unset key; the default is an empty string.
     */
    private String get(String key) {
        return prefs(Tapplication.context).getString(key, "");
    }

    private void put(String key, String value) {
        prefs(Tapplication.context).edit().putString(key, value).commit();
    }

    // 用户资料

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    /** The account shown on the recharge screen is the phone number. */
    public String getAccount() {
        return get("phone");
    }

    public void setAvatar(String avatar) {
        put("avatar", avatar);
    }

    public String getAvatar() {
        return get("avatar");
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getNickname() {
        return get("nickname");
    }

    public void setOutTime(String outTime) {
        put("out_time", outTime);
    }

    /**
     * Stores the token under out_time, the same key setOutTime writes, so whichever of the two is
     * called later wins.
     */
    public void setToken(String outTime) {
        setOutTime(outTime);
    }

    public String getOutTime() {
        return get("out_time");
    }

    public String getToken() {
        return getOutTime();
    }

    /** Gender and birthday as shown, e.g. "男 1990-1-1". */
    public void setGenderAndBirthday(String text) {
        put("gender_birthday", text);
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    /** The flower balance (account_out). */
    public void setAccountOut(String accountOut) {
        put("account_out", accountOut);
    }

    public String getAccountOut() {
        return get("account_out");
    }

    public String getBalance() {
        return getAccountOut();
    }

    /** The chat user name ("lianlian" + user id) that the chat helper holds. */
    public String getUserName() {
        return Tapplication.getInstance().getUserName();
    }

    public void setRemainingSeconds(String seconds) {
        put("remaining_seconds", seconds);
    }

    public String getServiceParam() {
        return get("service_param");
    }

    // 登录和引导

    /** Remembers the last phone and the password saved for that phone. */
    public void saveLogin(Context context, String phone, String password) {
        // The password key contains the phone, so each phone keeps its own password. Saving phone
        // A and then phone B leaves password_A in place while saved_phone becomes B.
        prefs(context).edit().putString("saved_phone", phone)
                .putString("password_" + phone, password).commit();
    }

    public String getSavedPhone() {
        return get("saved_phone");
    }

    /**
     * Gives an empty string when nothing was saved for that phone.
     */
    public String getSavedPassword(Context context, String phone) {
        return prefs(context).getString("password_" + phone, "");
    }

    public void setGuideShown(boolean shown) {
        prefs(Tapplication.context).edit().putBoolean("guide_shown", shown).commit();
    }

    public boolean hasShownGuide() {
        // Defaults to false, so the guide shows until setGuideShown(true) is called.
        return prefs(Tapplication.context).getBoolean("guide_shown", false);
    }

    /** Cleared when the user confirms the offline notice, which then is not shown again. */
    public void setOnline(boolean online) {
        prefs(Tapplication.context).edit().putBoolean("online", online).commit();
    }

    public boolean needsOfflineNotice() {
        // Defaults to true, so a fresh install needs the notice until setOnline(false) is called.
        return prefs(Tapplication.context).getBoolean("online", true);
    }

    // 按会话或用户保存的记录

    private static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public void saveNickname(Context context, String userId, String nickname) {
        // Per-user and per-conversation keys are a prefix plus the id, such as nick_42 or flag_42.
        save(context, "nick_" + userId, nickname);
    }

    public String getNickname(Context context, String userId) {
        return prefs(context).getString("nick_" + userId, "");
    }

    /** New-message flag of a conversation: "y" shows the badge. */
    public void setMessageFlag(Context context, String id, String flag) {
        save(context, "flag_" + id, flag);
    }

    public String getMessageFlag(Context context, String id) {
        return prefs(context).getString("flag_" + id, "");
    }

    public void setMessageCount(Context context, String id, String count) {
        save(context, "count_" + id, count);
    }

    /** Preview of a conversation's last message. */
    public void saveLastMessage(Context context, String id, String message) {
        save(context, "last_" + id, message);
    }

    public String getLastMessage(Context context, String id) {
        return prefs(context).getString("last_" + id, "");
    }

    public void saveActiveStatus(Context context, String id, String status) {
        save(context, "active_" + id, status);
    }

    /**
     * saveString, saveValue and saveEntry all write the key as given, with no prefix.
     */
    public void saveString(Context context, String key, String value) {
        save(context, key, value);
    }

    public void saveValue(Context context, String key, String value) {
        save(context, key, value);
    }

    public void saveEntry(Context context, String key, String value) {
        save(context, key, value);
    }
}
