/*
 * Loads the app list in a single request off the UI thread and installs it in the activity's list
 * view. fetchList asks RssTransClient only when a network is available; it returns null when there
 * is no network or the result is empty. On success, showList builds a new AppListAdapter and sets
 * both the data row count and the page size to the list size, so the whole list counts as one
 * page. There is no cache fallback.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.AppListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.RssTransClient;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;

import java.util.LinkedList;

public class MenuAppLoadTask extends AsyncTask<Object, Object, Object> 
{
  final CynetiaMenuAppActivity activity;

	public MenuAppLoadTask(CynetiaMenuAppActivity activity) 
	{
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	protected LinkedList fetchList(String... args)
	{
		LinkedList list_fetch = null;

		if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext()))
		{
			list_fetch = RssTransClient.getAppList();
			if (list_fetch == null || list_fetch.size() <= 0)
				list_fetch = null;
		}

		return list_fetch;
	}

	@SuppressWarnings("rawtypes")
	protected void showList(LinkedList list_show)
	{
		if (list_show != null && list_show.size() > 0)
		{
			activity.progressBar.setVisibility(View.GONE);
			
			// Listview 처리
			activity.listAdapter = new AppListAdapter(activity.getApplicationContext(), activity.listView, list_show);
			activity.listView.setAdapter(activity.listAdapter);
			activity.listView.setDataRow(list_show.size());
			activity.listView.setPageSize(list_show.size());
			activity.listView.onFirstLoadComplete();
		}
		else // Data 수신 실패
		{
			if (activity.progressBar.getVisibility() == View.VISIBLE) activity.progressBar.setVisibility(View.GONE);
			// The empty text appears only if the network is unavailable at this point; with a
			// network but no data, the screen ends with the progress bar hidden and nothing else
			// shown.
			if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) activity.emptyText.setVisibility(View.VISIBLE); else return;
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
		// The progress bar shows only while the list has no rows, so a reload does not cover
		// existing rows.
		if (activity.listView.getCount() == 0)
			activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[])values);
	}

	protected void updateProgress(Integer... progress)
	{
	}
}
