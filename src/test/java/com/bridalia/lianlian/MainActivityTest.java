/*
 * Builds the entry activity with Robolectric's setup(), clicks its login view and reads the next
 * started intent from the shadow. Nothing idles the looper between the click and the reads, so
 * both the start and the finish have to happen within the click itself.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridalia.userorsetting.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entry screen's login button, wired by @OnClick injection, opens login and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loginButtonOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.lianlian_login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // A click that starts nothing leaves next null, which fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
