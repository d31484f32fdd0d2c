/*
 * Favorites screen. onCreate sets the layout, inflates a footer and wires the list's scroll, click
 * and long-click listeners, then configures the bottom ad. Data is loaded in onResume rather than
 * onCreate, so each return to the screen resets pageIndex to 1 and runs MenuFavorLoadTask from
 * page 0 again. A tap opens the article in CynetiaDetailActivity. A long press shows a cancel
 * dialog, and clicking its text hands the list, row position and dialog to
 * MenuFavorDeleteClickListener.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.FavorListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyListView;
import com.cynetia.ads.widget.CynetiaAdLayout;

public class CynetiaMenuFavorActivity extends CynetiaBaseActivity {
	
	ProgressBar progressBar;
	TextView emptyText;
	MyListView listView;
	FavorListAdapter listAdapter;
	LinearLayout footerView;
	int pageIndex = 1;
	int lastVisibleItem;

	private void initViews() {
		
		this.listView = (MyListView) this.findViewById(R.id.list_normal_favor);
		this.progressBar = (ProgressBar) this.findViewById(R.id.list_favor_progress);
		this.emptyText = (TextView) this.findViewById(R.id.favor_empty_text);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE ); 
		// The footer is only inflated here, with no parent; it is not added to the list at this
		// point.
		footerView = (LinearLayout) inflater.inflate(R.layout.menu_list_footer, null, false);
		
		listView.setOnScrollListener(new MenuFavorScrollListener(this));
		listView.setOnItemClickListener(new MenuFavorItemClickListener(this));
		listView.setOnItemLongClickListener(new MenuFavorItemLongClickListener(this));
	}
	
	/**
	 * 打开收藏的文章
	 */
	final void openDetail(AdapterView view, int position) {

		// The row is read through the AdapterView, and each article field is passed to the detail
		// activity as an intent extra under an ExtraKeys name.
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
	
	/**
	 * 展示取消收藏对话框
	 */
	final void showCancelDialog(AdapterView view, int position) {

		final AlertDialog favorDialog = new AlertDialog.Builder(this).create();
		// show() must come before setContentView: the dialog installs its default layout on first
		// show, which would replace custom content set earlier, and findViewById below needs the
		// custom layout in place.
		favorDialog.show();
		favorDialog.setContentView(R.layout.message_favor_cancel);
		TextView cancelText = (TextView) favorDialog.findViewById(R.id.favor_cancel_text);
		
		// The listener gets the list, the row position and the dialog itself.
		View.OnClickListener deleteListener = new MenuFavorDeleteClickListener(this, view, position, favorDialog);
		cancelText.setOnClickListener(deleteListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menu_list_favor);
		this.initViews();

		CynetiaAdLayout bottomAdLayout = (CynetiaAdLayout) this.findViewById(R.id.menu_ad_view);
		bottomAdLayout.setAdParam("NEWS_AD");
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void onResume() {

		super.onResume();
		// 异步加载收藏数据
		pageIndex = 1;
		// Page 0 asks for a fresh first fill; pageIndex is reset just before it, so later paging
		// counts on from the first page.
		new MenuFavorLoadTask(this, 0).execute();
	}
}
