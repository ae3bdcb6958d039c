/*
 * signIn runs before each test and can be called again partway through one; stopServer runs after
 * each test. post and get reach the backend over plain HTTP outside the app, to act as the other
 * party or read state. start, intent and started build activities and check the intents they
 * start.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.ServerUrl;
import com.bridalia.stub.server.BackendServer;
import com.easemob.chat.ChatHub;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared setup of the service screens' tests: the backend stand-in on 127.0.0.1 and the seeded
 * customer 900 signed in as the login leaves it (chat user lianlian900, user id, balance, chat helper
 * user).
 */
public abstract class SignedInTestBase {
    /**
     * Replaced by each signIn call; stopServer stops the one held at that time.
     */
    protected BackendServer server;

    @Before
    public void signIn() throws Exception {
        ChatHub.reset();
        server = new BackendServer();
        // The value start(0) returns is published under ServerUrl.PROPERTY, and post and get read
        // it back as their base URL.
        System.setProperty(ServerUrl.PROPERTY, server.start(0));
        // Both static flags are set to false before each test so every test starts from the same
        // values.
        Tapplication.needRefreshHome = false;
        Tapplication.waitingConfirm = false;
        // The callback's three methods are empty, so nothing here checks how the call turned out.
        com.easemob.chat.l.c().a("lianlian900", "123456", new com.easemob.a_2() {
            public void a() {
            }

            public void a(int code, String message) {
            }

            public void b(int progress, String status) {
            }
        });
        UserManager.getInstance().setUserId("900");
        UserManager.getInstance().setAccountOut("100");
        Tapplication.getInstance().setUserName("lianlian900");
        // Idling runs whatever the calls above posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerUrl.PROPERTY);
        server.stop();
    }

    /** Volley answers on the main looper: run it until done holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each 20 ms sleep, so one that is already true returns at
        // once. After 500 rounds, about 10 s, the final assert fails with timed out.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    /** A request to the backend as another party (a service lover's phone, an earlier order). */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ServerUrl.PROPERTY)
                + "/api" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST. The form goes out as UTF-8, and the
        // whole answer is read as one token because \A matches only at the start of input; an
        // empty answer makes next() throw NoSuchElementException.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    protected static String get(String path) throws Exception {
        return new Scanner(new URL(System.getProperty(ServerUrl.PROPERTY) + "/api" + path).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The activity's next started screen must be of the given class. */
    protected static Intent started(Activity from, Class<?> type) {
        // When nothing was started the intent is null, and this fails with a NullPointerException
        // rather than the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
