/*
 * Loads one page of favorites from the local ContentStore, with no network access, and shows it in
 * the activity's list. doInBackground calls fetchList, which queries the store with a fixed first
 * argument of 4 and the page number; onPostExecute then hands the result to showList. Page 0
 * builds a new FavorListAdapter, and later pages, started by MenuFavorScrollListener, append to
 * it. Every run prepares the footer's shaped loading text and spinner in onPreExecute.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.FavorListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import android.icu.text.ArabicShapingException;
import android.icu.text.ArabicShaping;

import java.util.LinkedList;

public class MenuFavorLoadTask extends AsyncTask<Object, Object, Object> 
{
  final CynetiaMenuFavorActivity activity;
  int page = 0;

	public MenuFavorLoadTask(CynetiaMenuFavorActivity activity, int page) 
	{
		this.activity = activity;
		this.page = page;
	}

	@SuppressWarnings("rawtypes")
	protected LinkedList fetchList(String... args)
	{
		LinkedList list_fetch;

		int page_num = page;
		// Page 0 and negative pages are read as store page 1.
		if( page_num <= 0 ) page_num = 1;

		list_fetch = new ContentStore(activity.getApplicationContext()).getList(4, page_num);
		return list_fetch;
	}

	@SuppressWarnings("rawtypes")
	protected void showList(LinkedList list_show)
	{
		if (activity.progressBar.getVisibility() == View.VISIBLE) activity.progressBar.setVisibility(View.GONE);

	    if( list_show != null && list_show.size() > 0 )
	    {
	    	// No Favorite 처리
			if (activity.emptyText.getVisibility() == View.VISIBLE) activity.emptyText.setVisibility(View.GONE);
			if (activity.listView.getVisibility() == View.GONE) activity.listView.setVisibility(View.VISIBLE);
			
			// Footer 표출
			if (list_show.size() >= 15)
			{
				// The footer is added only for a page of at least 15 items, and only when none is
				// attached yet.
				if(activity.listView.getFooterViewsCount() == 0) activity.listView.addFooterView(activity.footerView);
			}
			
			// Listview 처리
			if (page == 0)
			{
				activity.listAdapter = new FavorListAdapter(activity.getApplicationContext(), list_show);
				activity.listView.setAdapter(activity.listAdapter);
				activity.listView.setDataRow(list_show.size());
				activity.listView.setPageSize(15);
				activity.listView.onFirstLoadComplete();
			}
			else
			{
				// Later pages append through addFavorites and keep the row count and page size
				// that page 0 set.
				activity.listAdapter.addFavorites(list_show);
			}
	    }
	    else if (page == 0)
	    {
			// Only an empty first page shows the empty text; an empty later page leaves the screen
			// unchanged.
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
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
		// The central progress bar appears only when the list has no rows, as on the first load,
		// and not while paging.
		if (activity.listView.getCount() == 0)
			activity.progressBar.setVisibility(View.VISIBLE);

		//Add Footer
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
		// The shaping step falls back to the unshaped resource string, so the footer always gets
		// some loading text.
		tv.setText(loading);
		tv.setVisibility(View.VISIBLE);
		ProgressBar pb = (ProgressBar) activity.footerView.findViewById(R.id.list_footer_progress);
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[])values);
	}

	protected void updateProgress(Integer... progress)
	{
	}
}
