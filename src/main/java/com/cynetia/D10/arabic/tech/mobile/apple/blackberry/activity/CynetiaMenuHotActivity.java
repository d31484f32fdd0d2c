/*
 * Hot-articles screen with week and month tabs. initViews wires both titles to
 * HotTitleClickListener, which switches timeRange and reloads. The list gets HotScrollListener for
 * paging and HotItemClickListener for opening rows. onCreate starts a HotListLoadTask for page 0
 * of the current range; that task replaces listAdapter and items. The scroll listener advances
 * pageNo when the last row is reached. lastVisibleIndex, pageNo and timeRange are shared state
 * that these helper classes read and write.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyListView;
import com.cynetia.ads.widget.CynetiaAdLayout;

import java.util.LinkedList;

/**
 * 本周热点主界面
 */
public class CynetiaMenuHotActivity extends CynetiaBaseActivity {

	private TextView weekTitle;
	private TextView monthTitle;
	ImageView weekLine;
	ImageView monthLine;
	MyListView listView;
	ProgressBar progressBar;
	ContentListAdapter listAdapter;
	LinearLayout footerView;
	/**
	 * Position of the last visible row, written by HotScrollListener on every scroll and compared
	 * with the adapter count to decide when to fetch the next page.
	 */
	int lastVisibleIndex;
	LinkedList items = new LinkedList();
	/**
	 * Starts at 1 because the page-0 load fetches page 1, so the first scroll load increments to
	 * page 2.
	 */
	int pageNo = 1;
	
	/**
	 * 本周热点为1，本月热点为2
	 */
	int timeRange = 1;

	private void initViews() {

		this.weekTitle = (TextView) this.findViewById(R.id.hot_title_text_week);
		this.monthTitle = (TextView) this.findViewById(R.id.hot_title_text_month);
		this.weekLine = (ImageView) this.findViewById(R.id.hot_title_week_line);
		this.monthLine = (ImageView) this.findViewById(R.id.hot_title_month_line);
		this.weekTitle.setOnClickListener(new HotTitleClickListener(this));
		this.monthTitle.setOnClickListener(new HotTitleClickListener(this));
		
		listView = (MyListView) this.findViewById(R.id.list_normal_hot);
		progressBar = (ProgressBar) this.findViewById(R.id.list_progress);
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE ); 
		// Inflated without a parent; HotListLoadTask attaches it only when an online load returns
		// a full page of 15 items.
		footerView = (LinearLayout) inflater.inflate(R.layout.menu_list_footer, null, false);
		
		// 滚动时加载
		listView.setOnScrollListener(new HotScrollListener(this));
		listView.setOnItemClickListener(new HotItemClickListener(this));
	}
	
	/**
	 * 打开热点项对应的文章
	 */
	final void openDetail(AdapterView view, int position) {

		ContentItem item = (ContentItem) view.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(this, CynetiaDetailActivity.class);
		intent.putExtra(ExtraKeys.ID, item.getCid());
		intent.putExtra(ExtraKeys.TITLE, item.getTitle());
		intent.putExtra(ExtraKeys.LINK, item.getShareUrl());
		intent.putExtra(ExtraKeys.DATE, item.getOnlineTime());
		intent.putExtra(ExtraKeys.DESCRIPTION, item.getDesc());
		intent.putExtra(ExtraKeys.IMAGE_URL, item.getIcon());
		intent.putExtra(ExtraKeys.SOURCE, item.getAuthor());
		intent.putExtra(ExtraKeys.CATEGORY, item.getCategoryId());
		this.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_hot);
		initViews();
		
		CynetiaAdLayout bottomAdLayout = (CynetiaAdLayout) this.findViewById(R.id.menu_ad_view);
		bottomAdLayout.setAdParam("NEWS_AD");
		// silent is true, so the footer gets no loading text, and the list's refresh state is
		// completed once data arrives.
		new HotListLoadTask(this, timeRange, 0, true).execute();
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
