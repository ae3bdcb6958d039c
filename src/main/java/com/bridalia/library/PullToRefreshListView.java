/*
 * Wraps a ListView that fills this layout, with one inflated loading row as a header and another
 * as a footer. It answers the base class's edge tests from the list's child positions. The top
 * counts as reached when the header row is the first visible row and sits at the top padding. The
 * bottom counts as reached when the footer row is the last visible row and ends inside the bottom
 * padding. showRefreshing toggles only the inner part of a row and scrolls to it.
 */
package com.bridalia.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridalia.lianlian.R;

/**
 * A ListView that refreshes by pulling. The list holds one header row (the pull-down loading row)
 * ahead of the adapter's rows, so item clicks report adapter position + 1. The pull-up loading
 * row is a footer, after the adapter's rows. Neither row can be clicked.
 */
public class PullToRefreshListView extends PullRefreshView {
	private final ListView listView;
	private final View headerLoading;
	private final View footerLoading;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.pull_to_refresh_header_vertical, listView, false);
		View footer = inflater.inflate(R.layout.pull_to_refresh_header_vertical, listView, false);
		// The rows stay in the list; only their content shows or hides, leaving a row of no
		// height while idle.
		headerLoading = header.findViewById(R.id.fl_inner);
		footerLoading = footer.findViewById(R.id.fl_inner);
		// The rows are added in the constructor, so they are in place before any setAdapter call.
		listView.addHeaderView(header, null, false);
		listView.addFooterView(footer, null, false);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/** The list itself gets the listener, since touches on its rows never reach this wrapper's. */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		listView.setOnTouchListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// With no laid-out children, as before the first layout, both edges count as reached.
		if (listView.getChildCount() == 0)
			return true;
		// Position 0 is the header row, so this asks whether the header's top is fully in view.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int childCount = listView.getChildCount();
		if (childCount == 0)
			return true;
		// getCount includes the header and footer, so the last position is the footer row. For
		// example, 10 adapter rows give a count of 12 and a last position of 11.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(childCount - 1).getBottom()
						<= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	protected void showRefreshing(boolean atStart, boolean show) {
		(atStart ? headerLoading : footerLoading).setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			// Scrolls so the row just shown is on screen: position 0 is the header and the last
			// position is the footer.
			listView.setSelection(atStart ? 0 : listView.getCount() - 1);
		}
	}
}
