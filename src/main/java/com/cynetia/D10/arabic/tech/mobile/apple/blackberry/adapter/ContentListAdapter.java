/*
 * Adapts a list of ContentItem articles to item_content rows with a thumbnail, title, date, click
 * count and a "new" badge. clear, setItems and addItems empty, replace or extend the list, each
 * followed by notifyDataSetChanged. getView recycles rows through a ContentViewHolder tag and
 * resets every visibility and drawable it relies on. The mode given at construction decides
 * whether the badge can appear at all.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.DeviceUtils;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.WaterFallImageView;
import android.icu.text.ArabicShapingException;
import android.icu.text.ArabicShaping;

import java.util.LinkedList;

/**
 * 内容列表的Adapter。
 *
 * @see BaseAdapter
 */
public class ContentListAdapter extends BaseAdapter {

	/**
	 * 构造函数初始化后保存到的数据列表
	 */
	private LinkedList items;
	private LayoutInflater inflater;
	private Context context;
	private int mode;

	/**
	 * mode 1 enables the today badge; any other value hides it on every row. The items list is
	 * kept by reference until clear or setItems replaces it.
	 */
	public ContentListAdapter(Context context, LinkedList items, int mode) {
		this.context = context;
		this.mode = mode;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Does nothing for a null or empty list, so no change is signalled. Otherwise the adapter
	 * stops sharing the caller's list.
	 */
	public void clear() {
		if (items != null && items.size() > 0) {
			items = new LinkedList();
			notifyDataSetChanged();
		}
	}

	public void setItems(LinkedList items) {
		// The fresh copy means later changes to the caller's list do not reach the adapter.
		this.items = new LinkedList();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void addItems(LinkedList items) {
		// Appends into whichever list is current, which is the constructor's list if neither clear
		// nor setItems has run.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_content, null);
			holder = new ContentViewHolder(this);
			holder.adImage = (ImageView) convertView
					.findViewById(R.id.list_item_image_ad);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.list_item);
			holder.image = (WaterFallImageView) convertView
					.findViewById(R.id.list_item_image);
			holder.newBadge = (ImageView) convertView
					.findViewById(R.id.list_item_new);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			holder.date = (TextView) convertView
					.findViewById(R.id.list_item_date);
			holder.count = (TextView) convertView
					.findViewById(R.id.list_item_num);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		ContentItem item = (ContentItem) this.getItem(position);
		if (mode == 1) {
			if (DeviceUtils.isToday(item.getOnlineTime())) {
				holder.newBadge.setVisibility(View.VISIBLE);
			} else {
				holder.newBadge.setVisibility(View.GONE);
			}
		} else {
			holder.newBadge.setVisibility(View.GONE);
		}

		// A non-numeric type throws NumberFormatException out of getView.
		int contentType = Integer.parseInt(item.getType());

		// These are reset on each bind because rows are reused. The ad image is always hidden and
		// the item container always shown.
		holder.adImage.setVisibility(View.GONE);
		holder.container.setVisibility(View.VISIBLE);

		String imageUrl = item.getIcon();
		holder.image.setTag(imageUrl);
		// getDimension returns pixels as a float and the cast truncates, so 150.75 becomes 150.
		// The same width and height set both the minimum size and the layout params, so each
		// thumbnail box has a fixed size before its image loads.
		int lineWidth = (int) context.getResources().getDimension(
				R.dimen.list_image_width);
		int lineHeight = (int) context.getResources().getDimension(
				R.dimen.list_image_height);
		holder.image.setMinimumHeight(lineHeight);
		holder.image.setMinimumWidth(lineWidth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lineWidth, lineHeight);
		holder.image.setLayoutParams(params);
		holder.image.loadImage(imageUrl, lineWidth, true, position,
				ImageView.ScaleType.FIT_XY);
		holder.image.invalidate();

		String title = item.getTitle();
		try {
			ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
			title = shaping.shape(title);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		holder.title.setText(title);
		holder.date.setText(DeviceUtils.toShortDateTime(item.getOnlineTime()));
		holder.count.setText(item.getClicks());
		// Type 1 clears the date icon, 2 shows the picture icon and 3 the video icon. Any other
		// value leaves whatever drawables the reused row already had.
		if (contentType == 1) {
			holder.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (contentType == 2) {
			holder.date.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_list_picture, 0, 0, 0);
		} else if (contentType == 3) {
			holder.date.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_list_video, 0, 0, 0);
		}

		return convertView;
	}

}
