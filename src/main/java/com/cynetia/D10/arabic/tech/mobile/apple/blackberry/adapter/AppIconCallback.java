/*
 * Called with a loaded image and its URL, it finds the ImageView tagged with that URL in the
 * AppListAdapter's list and sets the image. It skips the update when no view carries the tag or
 * the image is null.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ImageCallback;

class AppIconCallback implements ImageCallback {
	final AppListAdapter owner;

	AppIconCallback(AppListAdapter appListAdapter) {
		this.owner = appListAdapter;
	}

	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		ImageView icon = (ImageView) owner.listView.findViewWithTag(imageUrl);
		if (icon != null && image != null) {
			icon.setImageDrawable(image);
		}
	}
}
