package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.view.View;

/**
 * 点击时触发刷新的监听类
 */
class MyListViewClickListener implements View.OnClickListener {

	final MyListView listView;

	MyListViewClickListener(MyListView view) {
		this.listView = view;
	}

	public void onClick(View v) {
		// Taps are ignored while the header is loading; in any other state a tap shows loading and
		// then refreshes.
		if (listView.refreshState != MyListView.STATE_LOADING) {
			listView.showLoading();
			listView.triggerRefresh();
		}
	}

}
