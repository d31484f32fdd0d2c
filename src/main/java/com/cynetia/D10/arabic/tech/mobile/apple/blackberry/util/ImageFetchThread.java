/*
 * Worker thread for AsyncImageLoader. It loads one URL and stores the drawable in the loader's
 * imageCache under a SoftReference, which the collector may clear under memory pressure. It then
 * hands the drawable to the handler as the message obj, with what set to 0.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageFetchThread extends Thread {
	
	final AsyncImageLoader loader;
	private final String url;
	private final Handler handler;
	
	ImageFetchThread(AsyncImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}
	@Override
	public void run() {
		Drawable drawable = AsyncImageLoader.loadImageFromUrl(url);
		
		loader.imageCache.put(url, new SoftReference<Drawable>(drawable));
		
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
