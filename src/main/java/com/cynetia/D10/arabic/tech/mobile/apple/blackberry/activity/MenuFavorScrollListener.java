/*
 * Starts the next favorites page: onScroll records the last visible position, and once scrolling
 * stops with that position equal to the adapter count, onScrollStateChanged increments pageIndex
 * and runs a MenuFavorLoadTask.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.widget.AbsListView;

class MenuFavorScrollListener implements AbsListView.OnScrollListener
{
  final CynetiaMenuFavorActivity activity;
  
	MenuFavorScrollListener(CynetiaMenuFavorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
        // With firstVisibleItem 10 and 6 visible rows, this stores 15, which matches an adapter
        // count of 15 and so triggers a load.
        activity.lastVisibleItem = firstVisibleItem - 1 + visibleItemCount; //첫번째 아이템+화면에 보이는 리스트수 = 마지막(+null return data) 아이템
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
        if(activity.lastVisibleItem == activity.listAdapter.getCount() && scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        { 
        	activity.pageIndex = activity.pageIndex + 1; 
			(new MenuFavorLoadTask(activity, activity.pageIndex)).execute(new String[0]);        	
        }
	}

}
