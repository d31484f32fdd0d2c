/*
 * Receives a loaded drawable with the URL it was requested for; ImageLoadHandler calls it from its
 * message loop.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	public abstract void onImageLoaded(Drawable imageDrawable, String imageUrl);
}
