package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one item_comment row, stored as its tag.
 */
public class CommentViewHolder {

    ImageView icon;

    TextView name;

    TextView date;

    TextView desc;

    final CommentListAdapter owner;

    public CommentViewHolder(CommentListAdapter adapter) {
        this.owner = adapter;
    }
}
