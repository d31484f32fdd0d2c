/*
 * Loads one page of news items off the UI thread and applies it to the activity's list, footer and
 * refresh widgets. The constructor checks network availability once. doInBackground calls
 * fetchList, which reads from RssTransClient when online and from the ContentStore cache
 * otherwise, and onPostExecute passes the result to showList. The page value picks the update: -1
 * replaces the adapter's items, 0 rebuilds the adapter and rewrites the cache, 1 swaps the list
 * into the existing adapter, and higher pages append. All UI state is held in fields of the
 * activity, which this task reads and writes directly.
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
import android.icu.text.ArabicShapingException;
import android.icu.text.ArabicShaping;

import java.util.LinkedList;

public class MenuAllLoadTask extends AsyncTask<Object, Object, Object> 
{
  final CynetiaMenuAllActivity activity;
  /**
   * Fixed at construction, so fetchList and showList do not see a connection change while the task
   * runs.
   */
  private boolean online = false;
  /**
   * Set only on fetchList's offline path; showList reads it so that data taken from the cache is
   * not written back to it.
   */
  boolean offline = false;
  boolean silent = false;
  int page = 0;

	public MenuAllLoadTask(CynetiaMenuAllActivity activity, int page, boolean silent) 
	{
		this.activity = activity;
		this.page = page;
		this.silent = silent;
		// 네트워크 처리 가능여부
		online = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());
	}

	@SuppressWarnings("rawtypes")
	protected LinkedList fetchList(String... args)
	{
		LinkedList list_fetch;

		int page_num = page;
		// Pages 0 and -1 both fetch page 1; for example, page -1 while online requests
		// RssTransClient page 1.
		if( page_num <= 0 ) page_num = 1;
		if (online)
		{
			list_fetch = RssTransClient.getContentList(page_num);
			// An empty result becomes null so that showList takes its failure branch.
			if (list_fetch == null || list_fetch.size() <= 0)
			{
				list_fetch = null;
			}
		}
		else 
		{
			offline = true;

			// Offline, page -1 yields no data, so showList takes its failure branch.
			if (page == -1)
			{
				list_fetch = null;
			}
			else
			{
				// The cache query uses a fixed first argument of 1, the same value showList passes
				// to replaceData and to the adapter.
				list_fetch = new ContentStore(activity.getApplicationContext()).getList(1, page_num);
			}
		}
		return list_fetch;
	}

	@SuppressWarnings("rawtypes")
	protected void showList(LinkedList list_show)
	{
		// Loading, Refresh Bar 처리
		if (activity.loadingBar.getVisibility() == View.VISIBLE) activity.loadingBar.setVisibility(View.GONE);
		if (activity.refreshBar.getVisibility() == View.VISIBLE)
		{
			activity.refreshBar.setVisibility(View.GONE);
			activity.refreshButton.setVisibility(View.VISIBLE);
		}

		if (list_show != null && list_show.size() > 0)
		{
			int size = list_show.size();

			// Footer 표출 (For Network 사용 가능)
			if (online && size >= 15)
			{
				// Only a full online page of 15 or more adds the footer, and it is added only once
				// because the footer count is checked first.
				if(activity.listView.getFooterViewsCount() == 0) activity.listView.addFooterView(activity.footerView); // 수신한 데이터가 기본값 이상일 경우
			}

			// Listview 처리
			if (page == -1)
			{
				// Page -1 replaces the adapter's items without touching newsList or the cache.
				activity.adapter.setItems(list_show);
			}
			else
			{
				if (page == 0)
				{
					// Only page 0 rewrites the cache, and only with network data.
					activity.newsList = list_show;
					if (!offline) // DB 캐시 처리
						new ContentStore(activity.getApplicationContext()).replaceData(list_show, 1);
					
					activity.adapter = new ContentListAdapter(activity.getApplicationContext(), activity.newsList, 1);
					activity.listView.setAdapter(activity.adapter);
					activity.listView.setDataRow(activity.newsList.size());
					activity.listView.setPageSize(15);
				}
				else if (page == 1)
				{
					activity.newsList = list_show;
					if (activity.adapter != null)
					{
						activity.adapter.setItems(activity.newsList);
					}
					else
					{
						activity.adapter = new ContentListAdapter(activity.getApplicationContext(), activity.newsList, 1);
						activity.listView.setAdapter(activity.adapter);
					}
					activity.listView.setDataRow(activity.newsList.size());
					activity.listView.setPageSize(15); //기본 페이지 갯수. 이걸 넘지 않을 경우 footer를 제거한다.
				}
				else
				{
					// Pages above 1 append to the adapter, which an earlier page 0 or 1 load must
					// already have created.
					activity.adapter.addItems(list_show);
				}
			}
			
			if (silent) activity.listView.onRefreshComplete(); // 상단 새로고침

			// Footer 제거
			if(size < 15)
			{
				// A short page, for example 7 items, means no more data follows, so an attached
				// footer is removed.
				if(activity.listView.getFooterViewsCount() > 0)
				{
					activity.listView.removeFooterView(activity.footerView); //수신한 데이터가 기본값 이하일 경우
				}
			}
		}
		else // Data 수신 실패
		{
			// Every failure ends the pull-to-refresh.
			activity.listView.onRefreshComplete();
			// Offline with a page above 1 shows a network error; online with page -1 or 1 shows
			// the empty-refresh message; other cases, such as page 0, show no toast.
			if (!online && page > 1) UiUtils.showToast(activity.getApplicationContext(), R.string.sys_network_error, Toast.LENGTH_SHORT);
			if (online && (page == -1 || page == 1)) UiUtils.showToast(activity.getApplicationContext(), R.string.list_refresh_empty, Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchList();
	}
	
	protected void onCancelled()
	{
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
			showList((LinkedList)result);
	}

	protected void onPreExecute()
	{
		activity.loadingBar.setVisibility(View.VISIBLE);

		//Refresh 처리
		if (page == 1)
		{
			// A page-1 load swaps the refresh button for its progress bar, and showList swaps them
			// back.
			activity.refreshButton.setVisibility(View.GONE);
			activity.refreshBar.setVisibility(View.VISIBLE);
		}

		//Add Footer
		if (!silent)
		{
			// Unless the load is silent, the footer shows the loading text, with its Arabic
			// letters shaped by ICU, next to its spinner.
			TextView tv = (TextView) activity.footerView.findViewById(R.id.list_footer_more);
			String loading = activity.getString(R.string.list_refresh_loading);
			try
			{
				// If shaping fails, the unshaped string resource is shown.
				ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
				loading = shaping.shape(loading);
			}
			catch(ArabicShapingException ex) {
				ex.printStackTrace();
			}
			tv.setText(loading);
			tv.setVisibility(View.VISIBLE);
			
			ProgressBar pb = (ProgressBar) activity.footerView.findViewById(R.id.list_footer_progress);
			pb.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[])values);
	}

	protected void updateProgress(Integer... progress)
	{
	}
}
