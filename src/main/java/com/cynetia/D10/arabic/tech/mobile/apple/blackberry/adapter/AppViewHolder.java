/*
 * Caches one app row's views. AppListAdapter stores it as the row's tag so recycling skips
 * findViewById.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppViewHolder {
	LinearLayout layout;
	ImageView icon;
	TextView underline;
	TextView desc;
	TextView title;

	final AppListAdapter owner;

	public AppViewHolder(AppListAdapter adapter) {
		this.owner = adapter;
	}
}
