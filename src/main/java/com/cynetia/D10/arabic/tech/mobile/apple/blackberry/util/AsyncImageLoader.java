package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads drawables from URLs on their own threads and keeps them softly, so a row shown again is
 * filled at once.
 */
public class AsyncImageLoader {

	/** url -> drawable; ImageFetchThread writes an entry before it reports the load. */
	final Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	/**
	 * Downloads and decodes the image; null when it cannot be fetched or decoded. Blocks the
	 * calling thread.
	 */
	public static Drawable loadImageFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("AsyncImageLoader", "loadImageFromUrl():" + url + " " + e.toString());
			return null;
		}
	}

	/**
	 * Returns the cached drawable, or null after starting a fetch whose result reaches the callback
	 * on the calling thread.
	 */
	public Drawable loadDrawable(String imageUrl, ImageCallback callback) {
		SoftReference<Drawable> reference = imageCache.get(imageUrl);
		if (reference != null && reference.get() != null) {
			return reference.get();
		}
		new ImageFetchThread(this, imageUrl, new ImageLoadHandler(this, callback, imageUrl)).start();
		return null;
	}
}
