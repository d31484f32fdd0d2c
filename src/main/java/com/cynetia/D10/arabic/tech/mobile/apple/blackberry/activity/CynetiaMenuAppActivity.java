/*
 * Screen listing other apps. onCreate sets the layout and runs initViews, which shows the progress
 * bar and attaches MenuAppItemClickListener to the list. It then sets the bottom ad parameter and
 * starts MenuAppLoadTask to fill the list in the background. The load task and listener work on
 * the package-private fields below. A tapped row is handed to openItem, which may open the app's
 * URL with an ACTION_VIEW intent.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.AppListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyListView;
import com.cynetia.ads.widget.CynetiaAdLayout;

/**
 * 更多应用列表展示界面
 */
public class CynetiaMenuAppActivity extends CynetiaBaseActivity {
	
	ProgressBar progressBar;
	TextView emptyText;
	MyListView listView;
	AppListAdapter listAdapter;
	
	private void initViews() {

		listView = (MyListView) this.findViewById(R.id.app_listView);
		progressBar = (ProgressBar) this.findViewById(R.id.app_list_progress);
		progressBar.setVisibility(View.VISIBLE);
		
		emptyText = (TextView) findViewById(R.id.app_loading_fail);
		listView.setOnItemClickListener(new MenuAppItemClickListener(this));
	}
	
	/**
	 * 打开应用
	 */
	final void openItem(AdapterView view, int position) {

		ContentItem item = (ContentItem) view.getItemAtPosition(position);
		// getAppId must hold a decimal integer string; parseInt throws NumberFormatException for
		// anything else, including null or empty.
		int appId = Integer.parseInt(item.getAppId());
		String appUrl = item.getAppUrl();
		// Only a nonzero id with a non-empty URL launches anything. For example, id "0" or an
		// empty URL makes the tap do nothing.
		if (appId != 0 && appUrl != null && !"".equals(appUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
			this.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menu_list_more_app);
		this.initViews();

		// 添加广告
		CynetiaAdLayout bottomAdLayout = (CynetiaAdLayout) this.findViewById(R.id.menu_ad_view);
		bottomAdLayout.setAdParam("NEWS_AD");
		
		// 异步加载数据
		new MenuAppLoadTask(this).execute();
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

}
