package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.CacheEntry;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ImageCache;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.Discardable;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.PriorityTask;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ThreadPoolHolder;

/**
 * An ImageView that loads its picture from a URL through ImageCache on the shared thread pool,
 * scaled to a given width. Each load gets a request id; results of an older request are dropped,
 * so a recycled row never shows the picture of the row it was before.
 */
public class WaterFallImageView extends ImageView {

	volatile long currentRequestId;
	String imageUrl;
	int imageWidth;
	Bitmap bitmap;
	ImageView.ScaleType scaleType;
	private int retries;
	private final RetryLoadHandler retryHandler = new RetryLoadHandler(this);

	public WaterFallImageView(Context context) {
		super(context);
	}

	public WaterFallImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts loading url at the given width; with showDefault the default picture shows until the
	 * image arrives. position is the row the view shows, for the log.
	 */
	public void loadImage(String url, int width, boolean showDefault, int position, ImageView.ScaleType scaleType) {
		this.imageUrl = url;
		this.imageWidth = width;
		this.scaleType = scaleType;
		retries = 0;
		currentRequestId = ThreadPoolHolder.nextId();
		if (showDefault) {
			post(new SetResourceImageTask(this, currentRequestId, R.drawable.cynetia_icon_default));
		}
		Log.d("WaterFallImageView", "row " + position + ": " + url);
		loadImage(currentRequestId);
	}

	/** Queues the fetch of the current URL for the given request. */
	void loadImage(long requestId) {
		ThreadPoolHolder.threadPool.addTask(new ImageTask(requestId, imageUrl));
	}

	private class ImageTask extends PriorityTask implements Discardable {

		private final long requestId;
		private final String url;

		ImageTask(long requestId, String url) {
			this.requestId = requestId;
			this.url = url;
		}

		@Override
		public boolean shouldDiscard() {
			return requestId != currentRequestId;
		}

		@Override
		public void run() {
			try {
				CacheEntry entry = ImageCache.getInstance().fetch("IMAGE", url);
				if (entry != null && requestId == currentRequestId) {
					bitmap = entry.getBitmap();
					post(new ScaleBitmapTask(WaterFallImageView.this, requestId));
					return;
				}
			} catch (Exception e) {
				Log.w("WaterFallImageView", "load failed: " + url + " " + e);
			}
			// Two more tries, two seconds apart, while the request is current.
			if (requestId == currentRequestId && retries++ < 2) {
				retryHandler.sendEmptyMessageDelayed(1, 2000);
			}
		}
	}
}
