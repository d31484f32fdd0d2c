/*
 * Delivers the drawable in message.obj, sent by ImageFetchThread, to the callback on the handler's
 * looper thread, together with the URL fixed at construction; message.what is ignored.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {

	final AsyncImageLoader loader;
	private final ImageCallback callback;
	private final String url;
	
	ImageLoadHandler(AsyncImageLoader loader, ImageCallback callback, String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public void handleMessage(Message message) {
		callback.onImageLoaded((Drawable) message.obj, url);
	}

}
