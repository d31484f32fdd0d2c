package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.widget.AbsListView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;

class MenuAllScrollListener implements AbsListView.OnScrollListener
{

  final CynetiaMenuAllActivity activity;
  
	MenuAllScrollListener(CynetiaMenuAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
        // Last visible position minus two. For example, first 10 and visible 7 give 15, and that
        // value must equal the adapter count before more is loaded.
        activity.lastVisibleItem = firstVisibleItem - 2 + visibleItemCount; //첫번째 아이템+화면에 보이는 리스트수 = 마지막 아이템 = 카운트
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
        // The next page is requested only once scrolling has stopped at the end and a network is
        // available.
        if(NetworkUtil.isNetworkAvailable(activity.getApplicationContext()) && activity.lastVisibleItem == activity.adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
        	activity.pageNumber++; 
			(new MenuAllLoadTask(activity, activity.pageNumber, false)).execute(new String[0]);
        }
	}

}
