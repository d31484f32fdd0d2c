/*
 * Applies a loaded bitmap only if its request id still matches the view's current one, sizing the
 * view to imageWidth and the bitmap's aspect ratio: a 400x600 bitmap at width 200 gets height
 * 600*200/400 = 300.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.widget.LinearLayout;

/**
 * 缩放图片的任务
 */
class ScaleBitmapTask implements Runnable {

	private final long requestId;
	final WaterFallImageView imageView;

	ScaleBitmapTask(WaterFallImageView v, long rId) {
		imageView = v;
		requestId = rId;
	}

	public void run() {

		if (requestId == imageView.currentRequestId) {

			// 缩放图片
			int w = imageView.imageWidth;
			int h = imageView.bitmap.getHeight() * w / imageView.bitmap.getWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
					h);
			if (imageView.imageUrl.indexOf("640.jpg") != -1) {
				params.setMargins(10, 10, 10, 10);
			}
			imageView.setLayoutParams(params);
			imageView.setScaleType(imageView.scaleType);
			imageView.setImageBitmap(imageView.bitmap);

		}
	}
}
