/*
 * Builds the news list screen. initViews binds the list, loading and refresh views and hands this
 * activity to each listener, so they can reach its fields. onCreate sets the layout, calls
 * initViews and sets the ad parameter, then starts MenuAllLoadTask for the first load. openDetail
 * copies a tapped item's fields into extras and opens CynetiaDetailActivity. pageNumber starts at
 * 1.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyListView;
import com.cynetia.ads.widget.CynetiaAdLayout;

import java.util.LinkedList;

/**
 * List of all news with pull-to-refresh, a refresh button and paged loading. Tapping an item opens
 * CynetiaDetailActivity.
 */
public class CynetiaMenuAllActivity extends CynetiaBaseActivity
{
	MyListView												listView;
	ContentListAdapter								adapter;
	LinkedList<ContentItem> newsList			= new LinkedList<ContentItem>();
	// Loading提示
	ProgressBar											loadingBar;
	// 列表底部，用于加载提示，footer可复用
	LinearLayout											footerView;
	// 刷新按钮
	ImageView													refreshButton;
	// 刷新时的progress提示
	ProgressBar												refreshBar;
	int																lastVisibleItem;
	// 当前新闻列表请求第几页
	int																pageNumber	= 1;

	/** 初始化Views，参数等 */
	private void initViews()
	{
		// 引用列表等
		listView = (MyListView) findViewById(R.id.list_normal);
		loadingBar = (ProgressBar) findViewById(R.id.list_progress);
		loadingBar.setVisibility(View.VISIBLE);
		refreshButton = (ImageView) findViewById(R.id.list_header_refresh);
		refreshBar = (ProgressBar) findViewById(R.id.list_refresh_progress);
		// 初始化footer界面，由于footer可复用则不初始化id直接引用
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root and attachToRoot false, so the footer has no parent and can be
		// added to the list later; the layout_ attributes on its root element are not applied.
		footerView = (LinearLayout) layoutInflater.inflate(R.layout.menu_list_footer, null, false);

		// 添加刷新按钮监听
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		// 添加刷新监听
		listView.setOnRefreshListener(new ListRefreshListener(this));
		// 添加滚动监听
		listView.setOnScrollListener(new MenuAllScrollListener(this));
		// 添加点击列表项监听
		listView.setOnItemClickListener(new MenuAllItemClickListener(this));
	}

	/** 打开内容具体信息 */
	final void openDetail(AdapterView<?> parent, int position)
	{

		// The position is resolved through the parent's adapter, and the cast expects a
		// ContentItem at that position.
		ContentItem clickedNewsItem = (ContentItem) parent.getItemAtPosition(position);

		Intent intent = new Intent();
		intent.setClass(CynetiaMenuAllActivity.this, CynetiaDetailActivity.class);
		// CynetiaDetailActivity reads ID, TITLE and DATE in its initViews; DATE carries the raw
		// online time, which it formats with DeviceUtils.toShortDateTime.
		intent.putExtra(ExtraKeys.ID, clickedNewsItem.getCid());
		intent.putExtra(ExtraKeys.TITLE, clickedNewsItem.getTitle());
		intent.putExtra(ExtraKeys.SUMMARY, clickedNewsItem.getDesc());
		intent.putExtra(ExtraKeys.ORIGINAL_URL, clickedNewsItem.getShareUrl());

		intent.putExtra(ExtraKeys.AUTHOR, clickedNewsItem.getAuthor());
		intent.putExtra(ExtraKeys.CATEGORY, clickedNewsItem.getCategoryId());
		intent.putExtra(ExtraKeys.DATE, clickedNewsItem.getOnlineTime());
		intent.putExtra(ExtraKeys.VIEW_COUNT, clickedNewsItem.getClicks());


		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_all);
		// 初始化Views，参数等
		initViews();
		// 添加广告
		CynetiaAdLayout adView = (CynetiaAdLayout) findViewById(R.id.menu_ad_view);
		// The first load starts only after the ad parameter is set.
		adView.setAdParam("NEWS_AD");

		// 获取列表数据
		new MenuAllLoadTask(CynetiaMenuAllActivity.this, 0, true).execute();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
