/*
 * Runs off the main thread: it checks the network, fetches the article by host.newsId and reads
 * its stored favourite state, then on the main thread fills host.contentLayout with the picture
 * and a WebView and starts the first comment page.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.RssTransClient;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.NetworkUtil;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.WaterFallImageView;

import java.io.File;

/**
 * Loads the article into the detail screen: its picture (a tap opens it full size), its HTML
 * content and the favourite button's stored state, then the first page of comments. A failed
 * load shows the failure text.
 */
class DetailLoadTask extends AsyncTask<Object, Object, ContentItem>
{
	final CynetiaDetailActivity host;
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask makes the write visible there.
	 */
	private boolean favored;

	DetailLoadTask(CynetiaDetailActivity host)
	{
		this.host = host;
	}

	@Override
	protected ContentItem doInBackground(Object... params)
	{
		if (!NetworkUtil.isNetworkAvailable(host.getApplicationContext()))
		{
			// A null result takes the same failure path as a failed fetch.
			return null;
		}
		ContentItem item = RssTransClient.getContentDetail(host.newsId);
		if (item != null)
		{
			favored = new ContentStore(host.getApplicationContext()).exists(item.getCid(), 4, true);
		}
		return item;
	}

	@Override
	protected void onPostExecute(ContentItem item)
	{
		// Hidden on both outcomes before branching.
		host.progressBar.setVisibility(View.GONE);
		if (item == null)
		{
			host.loadFailView.setVisibility(View.VISIBLE);
			return;
		}
		// Only a loaded article replaces host.newsItem.
		host.newsItem = item;
		host.favorButton.setImageResource(favored ? R.drawable.button_favor_cancel : R.drawable.button_favor);

		String icon = item.getIcon();
		if (icon != null && !"".equals(icon))
		{
			String imageUrl = icon.endsWith(".jpg") ? icon : icon + (icon.endsWith(File.separator) ? "" : File.separator) + "640.jpg";
			WaterFallImageView picture = new WaterFallImageView(host);
			// The id and tag let DetailClickListener recognise the tap and open this URL.
			picture.setId(R.id.detail_imageview);
			picture.setTag(imageUrl);
			picture.setOnClickListener(new DetailClickListener(host));
			host.contentLayout.addView(picture);
			// Leaves a 20-pixel margin: a 720-pixel display loads the picture 700 wide.
			int width = host.getWindowManager().getDefaultDisplay().getWidth() - 20;
			picture.loadImage(imageUrl, width, true, 0, ImageView.ScaleType.FIT_XY);
		}

		WebView webView = new WebView(host);
		// Null content loads an empty page instead of failing.
		webView.loadDataWithBaseURL(null, item.getContent() == null ? "" : item.getContent(), "text/html", "utf-8", null);
		host.webViews.add(webView);
		host.contentLayout.addView(webView);

		// Comments start only after the article is shown; page 1 builds the comment list.
		new CommentLoadTask(host, 1).execute();
	}
}
