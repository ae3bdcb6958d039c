/*
 * Wraps a two-item ArrayAdapter in a PullToRefreshListView set as a plain activity's content, and
 * feeds raw MotionEvents to it. @Config swaps in a plain Application, so the app's own application
 * class is not created. The inner ListView is child 0 of the pull view. How often pull-up is
 * reported depends on the mode and on onRefreshComplete.
 */
package com.bridalia.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NewsFragment's ended-conversations list: taps map to adapter rows by position - 1, pull-up pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {
	private PullToRefreshListView list;

	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		list = new PullToRefreshListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingTheFirstRowReportsPositionOne() {
		final int[] clicked = { -1 };
		list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		// Child 1 of the inner list is the row for "a", the header being child 0, and the listener
		// reports it as position 1.
		View firstRow = ((ListView) list.getChildAt(0)).getChildAt(1);
		float y = firstRow.getTop() + firstRow.getHeight() / 2f;

		touch(MotionEvent.ACTION_DOWN, y);
		touch(MotionEvent.ACTION_UP, y);
		// A second of idling lets the list's delayed tap handling run before the position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(1, clicked[0]);
	}

	@Test
	public void pullingUpAtTheBottomAsksOnceUntilTheRefreshCompletes() {
		final int[] pulls = { 0 };
		list.setOnRefreshListener(new OnPullRefreshListener() {
			public void onPullDownToRefresh(PullRefreshView refreshView) {
			}

			public void onPullUpToRefresh(PullRefreshView refreshView) {
				pulls[0]++;
			}
		});
		// In DISABLED mode the drag reaches no listener.
		list.setMode(PullMode.DISABLED);
		dragUp();
		assertEquals(0, pulls[0]);

		list.setMode(PullMode.PULL_FROM_END);
		// The second drag comes while the first refresh is still open and is not reported;
		// onRefreshComplete lets the next drag through, taking the count to 2.
		dragUp();
		dragUp();
		assertEquals(1, pulls[0]);
		list.onRefreshComplete();
		dragUp();
		assertEquals(2, pulls[0]);
	}

	private void dragUp() {
		// From 10 px above the bottom up to a third of the height.
		touch(MotionEvent.ACTION_DOWN, list.getHeight() - 10);
		touch(MotionEvent.ACTION_MOVE, list.getHeight() / 3);
		touch(MotionEvent.ACTION_UP, list.getHeight() / 3);
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 240, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}
}
