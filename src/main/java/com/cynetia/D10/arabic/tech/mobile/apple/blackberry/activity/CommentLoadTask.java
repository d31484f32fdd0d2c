package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter.CommentListAdapter;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.RssTransClient;

import java.util.LinkedList;

/**
 * Loads a page of the article's comments into the detail screen. Page 1 builds the list, -1
 * rebuilds it from the first page after a comment was posted, higher pages append. An empty page
 * counts in errorCount, which stops further paging.
 */
class CommentLoadTask extends AsyncTask<Object, Object, LinkedList>
{
	final CynetiaDetailActivity host;
	private final int page;

	CommentLoadTask(CynetiaDetailActivity host, int page)
	{
		this.host = host;
		this.page = page;
	}

	@Override
	protected void onPreExecute()
	{
		host.pendingCount++;
		if (page > 1)
		{
			host.footerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected LinkedList doInBackground(Object... params)
	{
		return RssTransClient.getCommentList(host.newsId, page > 0 ? page : 1);
	}

	@Override
	protected void onPostExecute(LinkedList list)
	{
		host.pendingCount--;
		host.footerLayout.setVisibility(View.GONE);
		if (page <= 1)
		{
			host.currentPage = 1;
			host.errorCount = 0;
		}
		if (list == null || list.size() == 0)
		{
			host.errorCount++;
			if (page > 1)
			{
				host.currentPage--;
			}
			return;
		}
		if (host.commentAdapter == null)
		{
			host.commentAdapter = new CommentListAdapter(host.getApplicationContext(), host.commentList, new LinkedList());
		}
		if (page <= 1)
		{
			host.commentAdapter.setComments(list);
		}
		else
		{
			host.commentAdapter.addComments(list);
		}
	}
}
