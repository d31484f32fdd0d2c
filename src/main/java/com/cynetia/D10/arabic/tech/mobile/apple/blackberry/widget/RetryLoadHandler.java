/*
 * Retries an image load when message what is 1, reloading the view's current request id and
 * logging its image URL; any other message is ignored.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 处理重试图片加载的Handler
 */
class RetryLoadHandler extends Handler {

	final WaterFallImageView imageView;

	RetryLoadHandler(WaterFallImageView v) {
		imageView = v;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1: {
			imageView.loadImage(imageView.currentRequestId);
			 Log.w("重试载入", imageView.imageUrl + "");
			break;
		}

		default:
			break;
		}

	}

}
