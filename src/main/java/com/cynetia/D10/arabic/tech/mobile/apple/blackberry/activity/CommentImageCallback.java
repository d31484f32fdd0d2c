/*
 * Image-load callback for the comment screen: it puts a loaded drawable into the host activity's
 * user icon view, but only while that view carries a non-null tag.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.graphics.drawable.Drawable;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ImageCallback;

class CommentImageCallback implements ImageCallback {

	final CynetiaCommentActivity host;
	
	CommentImageCallback(CynetiaCommentActivity anInstance) {
		host = anInstance;
	}
	
	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		
		if (host.userIconView.getTag() != null) {
			host.userIconView.setImageDrawable(image);
		}
	}
}
