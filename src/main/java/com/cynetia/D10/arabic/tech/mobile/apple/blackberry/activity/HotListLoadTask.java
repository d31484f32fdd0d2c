/*
 * Background loader for the hot list. The constructor samples network state once. doInBackground
 * fetches a page from RssTransClient when online, or from ContentStore when offline. onPostExecute
 * merges the result into the host's adapter according to page. onPreExecute runs first on the UI
 * thread to clear the list on a page-0 load and show progress. Week data is cached under key 2 and
 * month data under key 3, and only a page-0 result fetched online overwrites the cache.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.RssTransClient;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

import java.util.LinkedList;

/**
 * 热点列表数据加载任务
 */
public class HotListLoadTask extends AsyncTask {
	
	final CynetiaMenuHotActivity host;
	
	/**
	 * 本周热点为1，本月热点为2
	 */
	private int timeRange;

	/**
	 * -1：刷新 
	 * 0/1：第一次填充数据 
	 * 2或更大的值：分页加载
	 */
	int page = 0;
	
	/**
	 * true：加载完成后重置列表 
	 * false：footer里显示加载样式
	 */
	boolean silent = false;

	/**
	 * true：联网标识，从网络上获取数据
	 * false：没网络，从文件cache里获取数据
	 */
	boolean online = false;
	
	/**
	 * true：数据从本地缓存获取  
	 * false：数据从网络上获取
	 */
	boolean fromCache = false;

	private ContentStore cache = null;
	
	/**
	 * 将需要的数据通过构造函数传递过来
	 */
	public HotListLoadTask(CynetiaMenuHotActivity anInstance, int aTimeRange, int aPage, boolean aSilent) {

		host = anInstance;
		timeRange = aTimeRange;
		page = aPage;
		silent = aSilent;
		// Network state is read once, at construction, so the task keeps its online or offline
		// path even if connectivity changes before it runs.
		online = NetworkUtil.isNetworkAvailable(host.getApplicationContext());
		cache = new ContentStore(host.getApplicationContext());
	}

	protected LinkedList loadItems(String... params) {
		
		LinkedList list = null;
		// Pages 0 and -1 both fetch page 1; for example, page 0 gives pageNo 1 and page 3 gives
		// pageNo 3.
		int pageNo = page > 0 ? page : 1;
		
		// 联网时，从网上获取内容
		if (online) {

			// 获取本周explore
			if (timeRange == 1) {
				list = RssTransClient.getWeeklyHot(pageNo);
			}
			// 获取本月explore
			else {
				list = RssTransClient.getMonthlyHot(pageNo);
			}
			// An empty online result becomes null so that showItems takes its empty branch.
			if (list == null || list.size() <= 0) {
				list = null;
			}
		}
		// 不联网时，从缓存中读取数据
		else {
			fromCache = true;
			
			// 当没网络且刷新列表时，返回空
			if (page == -1) {
				// An offline refresh yields null, so showItems only ends the refresh state.
				list = null;
			}
			// 当没有网络且加载第1页或其他页时，都从缓存中获取
			else {
				if (timeRange == 1) {
					list = cache.getList(2, pageNo);
				}
				else {
					list = cache.getList(3, pageNo);
				}
			}
		}
		return list;
	}

	protected void showItems(LinkedList items) {
		
		if (host.progressBar.getVisibility() == View.VISIBLE) {

			host.progressBar.setVisibility(View.GONE);
		}

		// 结果不为空时，设置内容
		if (items != null && items.size() > 0) {
			
			int len = items.size();
			// 联网且数据满一页时，添加footer
			if (online && len >= 15) {

				// A full online page of 15 means more may follow, so the footer is added once. For
				// example, 15 items adds it, while 9 items leaves it off and the check below
				// removes it.
				if (host.listView.getFooterViewsCount() == 0) {
					host.listView.addFooterView(host.footerView);
				}
			}

			// 当page==-1时为刷新，通过数据重新设置
			if (page == -1) {
				
				host.listAdapter.setItems(items);
			}
			// 填充item
			else if (page == 0) {
				
				host.items = items;
				// The cache is overwritten only with network data, never with a list that was just
				// read from the cache.
				if (!fromCache) {
					if (timeRange == 1) {
						cache.replaceData(items, 2);
					}
					else {
						cache.replaceData(items, 3);
					}
				}
				host.listAdapter = new ContentListAdapter(host.getApplicationContext(), host.items, 3);
				host.listView.setAdapter(host.listAdapter);
				host.listView.setDataRow(host.items.size());
				// The page size of 15 matches the footer threshold used in this method.
				host.listView.setPageSize(15);
				
				host.listView.removeHeader();
			}
			// 只填充1页item（第0页已经被填充过），不做内容添加操作
			else if (page == 1) {
				// Do NOTHING
			}
			// 分页加载时填充item
			else {

				// Later pages are appended; page 1 is skipped above because the page-0 fill
				// already fetched page 1.
				host.listAdapter.addItems(items);
			}
			
			// 刷新后，要重置listview
			if (silent) {
				host.listView.onRefreshComplete();
			}
			
			// 如果新加载数据少于默认值，说明最后一页，去掉footer
			if (len < 15) {
				
				if (host.listView.getFooterViewsCount() > 0) {
					host.listView.removeFooterView(host.footerView);
				}
			}
		}
		// 结果为空时，给予提示
		else {

			// An empty result still ends any pending refresh, so the list is not left in its
			// refreshing state.
			host.listView.onRefreshComplete();

			// 如果没网络且为分页加载，则提示无网络
			if (!online && page > 1) {
				UiUtils.showToast(host.getApplicationContext(), R.string.sys_network_error, Toast.LENGTH_SHORT);
			}
			if (online && page == -1) {
				UiUtils.showToast(host.getApplicationContext(), R.string.list_refresh_empty, Toast.LENGTH_SHORT);
			}
		}
	}
	
	protected void updateProgress(Integer... values) {
	}
	
	@Override
	protected Object doInBackground(Object... params) {
	
		return loadItems();
	}

	@Override
	protected void onCancelled() {
	
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
	
		showItems((LinkedList) result);
	}

	@Override
	protected void onPreExecute() {
		
		// 首次加载且列表不为空时，清空原有数据和footer
		if (page == 0 && host.listView.getCount() > 0) {

			// Page 0 restarts the list, so old rows and the footer are removed first, which lets
			// the empty-count check below show the progress bar.
			host.listAdapter.clear();
			if (host.listView.getFooterViewsCount() > 0) {

				host.listView.removeFooterView(host.footerView);
			}
		}

		// 当列表无数据时，显示进度条
		if (host.listView.getCount() == 0) {
			host.progressBar.setVisibility(View.VISIBLE);
		}
		
		// 刷新时，设置footer里的文字和进度条
		if (!silent) {
			
			TextView moreText = (TextView) host.footerView.findViewById(R.id.list_footer_more);
			String loading = host.getString(R.string.list_refresh_loading);
			try {
				// The loading text is reshaped into Arabic letter forms with ArabicShaping; if
				// shaping throws, the unshaped string is kept.
				loading = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(loading);
			} catch (ArabicShapingException e) {
				e.printStackTrace();
			}
			moreText.setText(loading);
			moreText.setVisibility(View.VISIBLE);
			ProgressBar progress = (ProgressBar) host.footerView.findViewById(R.id.list_footer_progress);
			progress.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		
		updateProgress((Integer[]) values);
	}
}
