package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.util.Log;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.CacheEntry;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ImageCache;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.Discardable;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.PriorityTask;

/**
 * Pool task that fetches the view's picture for one request and posts its scaling; it is
 * discarded once a newer request has started.
 */
class ImageTask extends PriorityTask implements Discardable {

	private final long requestId;
	private final String url;
	final WaterFallImageView imageView;

	ImageTask(WaterFallImageView v, long rId, String url) {
		imageView = v;
		requestId = rId;
		this.url = url;
	}

	@Override
	public boolean shouldDiscard() {
		return requestId != imageView.currentRequestId;
	}

	@Override
	public void run() {
		try {
			CacheEntry entry = ImageCache.getInstance().fetch("IMAGE", url);
			if (entry != null && requestId == imageView.currentRequestId) {
				imageView.bitmap = entry.getBitmap();
				imageView.post(new ScaleBitmapTask(imageView, requestId));
				return;
			}
		} catch (Exception e) {
			Log.w("WaterFallImageView", "load failed: " + url + " " + e);
		}
		// Two more tries, two seconds apart, while the request is current.
		if (requestId == imageView.currentRequestId && imageView.retries++ < 2) {
			imageView.retryHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}
}
