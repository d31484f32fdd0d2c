/*
 * Holds one content row's views. They are looked up once when ContentListAdapter inflates the row
 * and stored as its tag, so recycled rows skip findViewById.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.WaterFallImageView;

public class ContentViewHolder{

	WaterFallImageView image;

	ImageView adImage;

	LinearLayout container;

	ImageView newBadge;

	TextView title;

	TextView date;

	TextView count;

	final ContentListAdapter owner;

	public ContentViewHolder(ContentListAdapter adapter) {
		this.owner = adapter;
	}

}
