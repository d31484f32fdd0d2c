/*
 * Holds one favorite row's thumbnail, title and date views so FavorListAdapter looks them up only
 * when the row is first inflated.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.WaterFallImageView;

public class FavorViewHolder {
    WaterFallImageView image;
    TextView title;
    TextView date;

    final FavorListAdapter owner;

    public FavorViewHolder(FavorListAdapter adapter) {
        this.owner = adapter;
    }
}
