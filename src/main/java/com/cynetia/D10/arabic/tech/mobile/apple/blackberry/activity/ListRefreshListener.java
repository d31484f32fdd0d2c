package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.Refreshable;

/**
 * Pull-to-refresh of the all-news list: reloads the first page in place, or builds the list when
 * nothing was shown yet.
 */
class ListRefreshListener implements Refreshable
{
	final CynetiaMenuAllActivity activity;

	ListRefreshListener(CynetiaMenuAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void refresh()
	{
		activity.pageNumber = 1;
		new MenuAllLoadTask(activity, activity.adapter == null ? 0 : -1, true).execute();
	}
}
