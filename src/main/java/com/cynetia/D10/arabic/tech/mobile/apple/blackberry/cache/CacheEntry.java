package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache;

import android.graphics.Bitmap;

/**
 * One decoded image held by {@link ImageCache}.
 */
public class CacheEntry {

	private final Bitmap bitmap;

	CacheEntry(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
