/*
 * Drives the launcher through AppStart, where the UserManager guide-shown flag decides whether
 * launch shows the guide or the splash, and both exits lead to MainActivity. The first test relies
 * on the flag being unset at the start, while the second sets it before launching.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridalia.common.data.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher: the guide on a first launch, the splash on a later one, both lead to the entry screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsGuideWhoseLastPageOpensEntry() throws Exception {
        Activity guide = AppStart.launch();
        assertNotNull(guide.findViewById(R.id.lianlian_guide_viewpager));

        Activity entry = AppStart.leaveGuide(guide);

        assertEquals(MainActivity.class, entry.getClass());
        assertTrue(guide.isFinishing());
        // Leaving the guide records it as shown, which is what sends a later launch down the
        // splash path.
        assertTrue(UserManager.getInstance().hasShownGuide());
    }

    @Test
    public void laterLaunchShowsSplashThenEntry() throws Exception {
        // Set before launch, since the screen is chosen from this flag at launch.
        UserManager.getInstance().setGuideShown(true);

        Activity splash = AppStart.launch();
        assertNotNull(splash.findViewById(R.id.lianlian_splash_image));
        // Confirms the splash layout does not include the guide's pager.
        assertNull(splash.findViewById(R.id.lianlian_guide_viewpager));

        assertEquals(MainActivity.class, AppStart.leaveSplash(splash).getClass());
    }
}
