/*
 * Checks the app-level chat helper in Tapplication against ChatHub. setUp resets the hub, runs the
 * two initialisation calls on the application, then registers and signs in lianlian7 and names the
 * app user. Its callback records "ok" or "error <code>" in results. The tests then log out, raise
 * a conflict, or initialise again after changing settings.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.chat.helper.SettingsManager;
import com.easemob.a_2;
import com.easemob.chat.ChatHub;
import com.easemob.chat.h;
import com.easemob.chat.l;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's chat helper: log out, the connection taken over, settings kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {
    private final List<String> results = new ArrayList<String>();
    /**
     * The same callback serves the sign-in in setUp and the logout, so results sees both.
     */
    private final a_2 callback = new a_2() {
        public void a() {
            results.add("ok");
        }

        public void a(int code, String message) {
            results.add("error " + code);
        }

        public void b(int progress, String status) {
        }
    };
    private Tapplication app;

    @Before
    public void setUp() throws Exception {
        ChatHub.reset();
        app = (Tapplication) RuntimeEnvironment.getApplication();
        h.a().a(app);
        Tapplication.chatHelper.init(app);
        ChatHub.register("lianlian7", "pw");
        l.c().a("lianlian7", "pw", callback);
        app.setUserName("lianlian7");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutSignsOutOfTheChatServerAndTellsTheCaller() {
        assertTrue(SettingsManager.getInstance().isLoggedIn());
        assertTrue(app.getContacts().isEmpty());
        app.logout(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ChatHelper.getInstance().isLoggedIn());
        // Two entries: one "ok" from setUp's sign-in and one from the logout; an error would
        // appear as "error" and its code.
        assertEquals("[ok, ok]", results.toString());
    }

    @Test
    public void loginElsewhereOpensTheMainScreenWithTheConflictFlag() {
        ChatHub.conflict();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the application's shadow, since no activity is open to start it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("conflict", false));
    }

    @Test
    public void soundAndVibrateSwitchedOffStayOffAtTheNextStart() {
        SettingsManager.getInstance().getSettings().setSoundEnabled(false);
        SettingsManager.getInstance().getSettings().setVibrateEnabled(false);
        // Resetting the hub between switching sound and vibrate off and the second init means the
        // switches can only come back off through what SettingsManager kept.
        ChatHub.reset();
        Tapplication.chatHelper.init(app);
        assertFalse(l.c().u().c());
        assertFalse(l.c().u().d());
    }
}
