package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;

/**
 * The all-news refresh button: reloads the first page; the task swaps the button for its progress
 * bar meanwhile.
 */
class RefreshClickListener implements View.OnClickListener
{
	final CynetiaMenuAllActivity activity;

	RefreshClickListener(CynetiaMenuAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.pageNumber = 1;
		new MenuAllLoadTask(activity, 1, false).execute();
	}
}
