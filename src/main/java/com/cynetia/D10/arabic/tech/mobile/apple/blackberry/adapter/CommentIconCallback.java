/*
 * Once an image finishes loading, finds the ImageView tagged with that URL in the
 * CommentListAdapter's container and sets the image. Nothing happens if no view carries the tag or
 * the image is null.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ImageCallback;

class CommentIconCallback implements ImageCallback {
    final CommentListAdapter owner;

    CommentIconCallback(CommentListAdapter commentListAdapter) {
        this.owner = commentListAdapter;
    }

    @Override
    public void onImageLoaded(Drawable image, String imageUrl) {
        ImageView icon = (ImageView) owner.container
                .findViewWithTag(imageUrl);
        if (icon != null && image != null) {
            icon.setImageDrawable(image);
        }
    }
}
