/*
 * Checks the UserManager singleton's setter and getter pairs whose names differ: setAccountOut is
 * read back by getBalance, setToken by getOutTime, and saveLogin's phone and password by
 * getSavedPhone and by getSavedPassword keyed on that phone. The per-group message flag and last
 * message are written and read with the same Context and group id.
 */
package com.bridalia.common.data.user;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Values that callers write under one name and read under another. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void aValueWrittenUnderOneNameIsReadUnderTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager users = UserManager.getInstance();
        users.setAccountOut("30");
        users.setToken("2小时");
        users.setMessageFlag(context, "group1", "y");
        users.saveLastMessage(context, "group1", "[图片]");
        users.saveLogin(context, "13800000000", "secret");

        assertEquals("30", users.getBalance());
        assertEquals("2小时", users.getOutTime());
        assertEquals("y", users.getMessageFlag(context, "group1"));
        assertEquals("[图片]", users.getLastMessage(context, "group1"));
        assertEquals("13800000000", users.getSavedPhone());
        assertEquals("secret", users.getSavedPassword(context, "13800000000"));
    }
}
