/*
 * Shows a drawable resource centered inside the view, but only while the request id this task was
 * created with is still the view's current one, so stale tasks do nothing.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.widget.ImageView;

/**
 * 从资源中设置图片的任务
 */
class SetResourceImageTask implements Runnable {

	private final long requestId;
	private final int resourceId;
	final WaterFallImageView imageView;

	SetResourceImageTask(WaterFallImageView v, long rId, int resId) {
		imageView = v;
		requestId = rId;
		resourceId = resId;
	}

	public void run() {
		if (requestId == imageView.currentRequestId) {

			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(resourceId);

		}
	}
}
