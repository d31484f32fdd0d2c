package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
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
	int retries;
	final RetryLoadHandler retryHandler = new RetryLoadHandler(this);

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
		ThreadPoolHolder.threadPool.addTask(new ImageTask(this, requestId, imageUrl));
	}
}
