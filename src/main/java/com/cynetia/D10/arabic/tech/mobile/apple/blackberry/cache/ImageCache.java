package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide bitmap cache, keyed by image type and URL. Entries are held softly, so memory
 * pressure may drop them.
 */
public class ImageCache {

	private static final ImageCache instance = new ImageCache();

	private final Map<String, SoftReference<CacheEntry>> entries = Collections
			.synchronizedMap(new HashMap<String, SoftReference<CacheEntry>>());

	public static ImageCache getInstance() {
		return instance;
	}

	/** The cached entry, or null when the image was not fetched or was dropped. */
	public CacheEntry getCached(String type, String url) {
		SoftReference<CacheEntry> reference = entries.get(type + ":" + url);
		return reference == null ? null : reference.get();
	}

	/**
	 * The cached entry, else downloads and decodes the image and caches it. Null when the data is
	 * not an image. Blocks the calling thread.
	 */
	public CacheEntry fetch(String type, String url) throws IOException {
		CacheEntry entry = getCached(type, url);
		if (entry != null) {
			return entry;
		}
		InputStream in = new URL(url).openStream();
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			entry = new CacheEntry(bitmap);
			entries.put(type + ":" + url, new SoftReference<CacheEntry>(entry));
			return entry;
		} finally {
			in.close();
		}
	}
}
