package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

/**
 * A ListView with a pull-to-refresh header. Pulling the list down from its top past the header's
 * threshold and letting go, or tapping the header, calls the Refreshable; the header shows loading
 * until onRefreshComplete. Lists that do not refresh drop the header after their first load.
 */
public class MyListView extends ListView {

	static final int STATE_DONE = 1;
	static final int STATE_PULL = 2;
	static final int STATE_RELEASE = 3;
	static final int STATE_LOADING = 4;

	/** How far, in pixels, the list must be pulled before letting go refreshes it. */
	private static final int PULL_THRESHOLD = 80;

	int refreshState = STATE_DONE;
	private Refreshable refreshListener;
	private LinearLayout header;
	private TextView headerText;
	private ProgressBar headerProgress;
	private float startY = -1;
	private int dataRow;
	private int pageSize;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		headerText.setPadding(10, 10, 10, 10);
		header.addView(headerProgress);
		header.addView(headerText);
		header.setOnClickListener(new MyListViewClickListener(this));
		addHeaderView(header, null, false);
		showState(STATE_DONE);
	}

	public void setOnRefreshListener(Refreshable listener) {
		refreshListener = listener;
	}

	/** Number of rows the list holds after the last load. */
	public void setDataRow(int rows) {
		dataRow = rows;
	}

	/** Rows one load brings. */
	public void setPageSize(int size) {
		pageSize = size;
	}

	/** Shows the header in its loading state. */
	public void showLoading() {
		showState(STATE_LOADING);
	}

	/** Asks the listener to reload. */
	public void triggerRefresh() {
		if (refreshListener != null) {
			refreshListener.refresh();
		}
	}

	/** Ends the loading state and folds the header away. */
	public void onRefreshComplete() {
		showState(STATE_DONE);
	}

	/** For lists without pull-to-refresh: ends loading and drops the header. */
	public void onFirstLoadComplete() {
		onRefreshComplete();
		removeHeader();
	}

	public void removeHeader() {
		if (getHeaderViewsCount() > 0) {
			removeHeaderView(header);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getHeaderViewsCount() > 0 && refreshState != STATE_LOADING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The folded header has no height, so the list is at its top when the first item shows whole.
				boolean atTop = getFirstVisiblePosition() <= getHeaderViewsCount()
						&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
				startY = atTop ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY >= 0) {
					showState(event.getY() - startY > PULL_THRESHOLD ? STATE_RELEASE : STATE_PULL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (refreshState == STATE_RELEASE) {
					showLoading();
					triggerRefresh();
				} else {
					showState(STATE_DONE);
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void showState(int state) {
		refreshState = state;
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		headerText.setVisibility(state == STATE_DONE ? View.GONE : View.VISIBLE);
		if (state == STATE_PULL) {
			headerText.setText(R.string.list_header_pull);
		} else if (state == STATE_RELEASE) {
			headerText.setText(R.string.list_header_release);
		} else if (state == STATE_LOADING) {
			headerText.setText(R.string.list_refresh_loading);
		}
	}
}
