/*
 * Feeds a MyListView with one row per ContentItem. getView inflates item_app once per new row and
 * caches its views in an AppViewHolder tag. It then binds the background by row parity, the shaped
 * description, the name as HTML, and an underline driven by the status field. Icons come from a
 * per-adapter AsyncImageLoader; each ImageView is tagged with its URL so AppIconCallback can find
 * it when the image arrives.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.AsyncImageLoader;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyListView;
import android.icu.text.ArabicShapingException;
import android.icu.text.ArabicShaping;

import java.util.LinkedList;

/**
 * 常用软件列表的Adapter。
 *
 * @see BaseAdapter
 */
public class AppListAdapter extends BaseAdapter {

    /**
     * 构造函数初始化后保存到的列表列表
     */
    private LinkedList items;

    /**
     * 保存图片缓存
     *
     * @see AsyncImageLoader
     */
    private AsyncImageLoader imageCache;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is kept by reference, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    public AppListAdapter(Context context, MyListView listView,
                          LinkedList items) {
        this.context = context;
        this.listView = listView;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        imageCache = new AsyncImageLoader();
    }

    
    /**
     * Package-visible so AppIconCallback can search the list for the icon tagged with a loaded
     * URL.
     */
    MyListView listView;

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
        AppViewHolder holder = null;
        // Only a newly created row inflates and looks up its child views; a recycled row gets them
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_app, null);
            holder = new AppViewHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.app_list_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_list_item_icon);
            holder.underline = (TextView) convertView.findViewById(R.id.app_item_unline);
            holder.title = (TextView) convertView.findViewById(R.id.app_list_item_title);
            holder.desc = (TextView) convertView.findViewById(R.id.app_list_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        ContentItem item = (ContentItem) this.getItem(position);

        // Both branches set a colour because a recycled row keeps the colour from its earlier
        // position. Rows 0, 2 and 4 get app_item_color_0; rows 1, 3 and 5 get app_item_color_1.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.app_item_color_0));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.app_item_color_1));
        }
        String desc = item.getDesc();
        // If shaping fails, the unshaped description is shown.
        try {
            ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
            desc = shaping.shape(desc);
        } catch (ArabicShapingException e) {
            e.printStackTrace();
		}
		Spanned title = Html.fromHtml("<p style=\"font-family:Helvetica Neue\">" + item.getName()
				+ "</p>");
		holder.title.setText(title);
		holder.desc.setText(desc);
		// Status "0" shows the underline and any other number hides it. A non-numeric status
		// throws NumberFormatException out of getView.
		if (Integer.parseInt(item.getStatus()) == 0) {
			holder.underline.setVisibility(View.VISIBLE);
		} else {
			holder.underline.setVisibility(View.GONE);
		}
		// The tag is set before loading so the callback finds this ImageView by URL. Once the row
		// is rebound to another item its tag changes, so a late image for the old URL no longer
		// lands here.
		holder.icon.setTag(item.getIcon());
		Drawable drawable = imageCache.loadDrawable(item.getIcon(),
				new AppIconCallback(this));
		// A null result leaves the default icon until the callback sets one.
		if (drawable == null) {
			holder.icon.setImageResource(R.drawable.cynetia_icon_default);
		} else {
			holder.icon.setImageDrawable(drawable);
		}

		return convertView;
	}

}
