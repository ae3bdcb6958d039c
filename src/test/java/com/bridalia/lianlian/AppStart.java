/*
 * Runs the app's two launch paths end to end and saves a picture of each screen reached. Every
 * step goes through start, which builds the activity named by an intent, idles the main looper and
 * passes the activity to shown. next takes whatever activity the previous screen started, so the
 * steps must be called in screen order. The static screens counter keeps counting across launches,
 * which gives file names such as 1-Name.png, then 2-Name.png, in the order the screens appear.
 */
package com.bridalia.lianlian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridalia.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): runs the app under Robolectric from the manifest's launcher, with the
 * backend stand-in on 127.0.0.1 and the server setting pointing at it (the chat stand-in runs in
 * process). A first launch shows the guide, whose last page's button opens the entry screen; a
 * later launch shows the splash, which hands over to the entry screen. Each screen reached is
 * printed and drawn to target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static int screens;
    private BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = new BackendServer();
        // start(0)'s returned address goes into lianlian.server before any screen is started.
        System.setProperty("lianlian.server", server.start(0));
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("lianlian.server");
    }

    @Test
    public void run() throws Exception {
        // The guide launch must run before the splash launch, since the first launch is the one
        // that shows the guide.
        leaveGuide(launch());
        leaveSplash(launch());
    }

    /** Starts the activity that the manifest names as the launcher. */
    static Activity launch() throws Exception {
        // The launcher is looked up through the package manager rather than named, so the test
        // follows whatever the manifest declares.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        return start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
    }

    /** Turns to the guide's last page and taps its button. */
    static Activity leaveGuide(Activity guide) throws Exception {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.lianlian_guide_viewpager);
        // Jumping straight to the last page, then idling, lets the pager settle before the page is
        // drawn and its button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shown(guide);
        guide.findViewById(R.id.lianlian_guide_skip).performClick();
        return next(guide);
    }

    /** Waits for the splash to hand over (it waits 1.5 s on its own thread). */
    static Activity leaveSplash(Activity splash) throws Exception {
        // Polls at most 100 × 50 ms, about 5 s, well past the splash's 1.5 s; if nothing was
        // started by then, next receives null and fails on it.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return next(splash);
    }

    static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is loaded by the intent's component name; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    private static Activity shown(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The counter advances even when nothing is drawn, so a screen with a zero-sized window
        // still uses up its number.
        String name = ++screens + "-" + activity.getClass().getSimpleName();
        System.out.println("screen: " + name);
        // A decor view that was never given a size is skipped, since Bitmap.createBitmap rejects a
        // width or height of zero.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // Measuring and laying out again at the current size draws the screen as it stands
            // after the last idle; the native graphics mode gives real pixels.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            // target/screens is relative to the working directory and is created when missing.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return activity;
    }
}
