/*
 * Pages the hot list. onScroll records the last visible position. When scrolling stops while
 * online and that position equals the adapter count, pageNo is advanced and a silent
 * HotListLoadTask loads the next page.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.widget.AbsListView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;

class HotScrollListener implements AbsListView.OnScrollListener {

	final CynetiaMenuHotActivity host;
	
	HotScrollListener(CynetiaMenuHotActivity anInstance) {
		host = anInstance;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// For example, a first visible row of 10 with 6 rows visible gives 15.
		host.lastVisibleIndex = firstVisibleItem - 1 + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (NetworkUtil.isNetworkAvailable(host.getApplicationContext()) 
				&& host.lastVisibleIndex == host.listAdapter.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			host.pageNo ++;
			new HotListLoadTask(host, host.timeRange, host.pageNo, true).execute();
		}
	}
}
