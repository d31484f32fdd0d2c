package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Loads the next page of comments when the detail screen is let go at the end of its scroll,
 * while no load runs and the last page was not empty.
 */
class DetailScrollTouchListener implements View.OnTouchListener
{
	final CynetiaDetailActivity host;

	DetailScrollTouchListener(CynetiaDetailActivity host)
	{
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		ScrollView scrollView = (ScrollView) v;
		View content = scrollView.getChildAt(0);
		if (event.getAction() == MotionEvent.ACTION_UP && content != null
				&& scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight()
				&& host.commentAdapter != null && host.pendingCount == 0 && host.errorCount == 0)
		{
			host.currentPage++;
			new CommentLoadTask(host, host.currentPage).execute();
		}
		return false;
	}
}
