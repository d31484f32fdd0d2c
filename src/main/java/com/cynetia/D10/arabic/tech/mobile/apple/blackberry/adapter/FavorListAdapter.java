/*
 * Adapts a list of favorite ContentItem articles to item_favor rows with a thumbnail, a shaped
 * title and a date with a type icon. The constructor's list is used directly, and addFavorites and
 * removeFavorite change it in place, so the caller's list changes too. Each change is followed by
 * notifyDataSetChanged. getView recycles rows through a FavorViewHolder tag and sizes each
 * thumbnail to the list_image_width and list_image_height dimensions.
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
 * 收藏列表的Adapter。
 *
 * @see BaseAdapter
 */
public class FavorListAdapter extends BaseAdapter {

    /**
     * 数据列表，Adapter的数据源
     */
    private LinkedList favorites;

    private LayoutInflater inflater;

    private Context context;

    /**
     * No copy is made. A null list shows as empty, but addFavorites and removeFavorite both need
     * it non-null.
     */
    public FavorListAdapter(Context context, LinkedList items) {
        this.context = context;
        this.favorites = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 取消收藏的某篇文章时调用，该文章会从列表中移除
     *
     * @param articleId 需要取消收藏的文章ID
     */
    public void removeFavorite(String articleId) {
        // Matching uses item.getCid().equals, so every stored item needs a non-null id, and a null
        // articleId matches nothing. The list is notified after each removal.
        for (int i = 0; i < favorites.size(); i++) {
            ContentItem item = (ContentItem) favorites.get(i);
            if (item.getCid().equals(articleId)) {
                favorites.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 列表滚动是追加数据时调用
     *
     * @param items 收藏列表新获取的数据
     */
    public void addFavorites(LinkedList items) {
        // Items are added at the end, so existing rows keep their positions. A null argument makes
        // addAll throw NullPointerException.
        favorites.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return (favorites != null) ? favorites.size() : 0;
    }

    public Object getItem(int position) {
        return (favorites != null) ? favorites.get(position)
                : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FavorViewHolder holder = null;
        // Views are looked up once when the row is inflated; recycled rows take them from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_favor, null);
            holder = new FavorViewHolder(this);
            holder.image = (WaterFallImageView) convertView.findViewById(R.id.list_favor_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.list_favor_item_title);
            holder.date = (TextView) convertView.findViewById(R.id.list_favor_item_date);
            convertView.setTag(holder);
        } else {
            holder = (FavorViewHolder) convertView.getTag();
        }
        ContentItem item = (ContentItem) this.getItem(position);
        String imageUrl = item.getIcon();
        holder.image.setTag(imageUrl);
        // The float pixel sizes are truncated to int, so 150.75 becomes 150.
        int lineWidth = (int) context.getResources().getDimension(R.dimen.list_image_width);
        int lineHeight = (int) context.getResources().getDimension(R.dimen.list_image_height);
        holder.image.setMinimumHeight(lineHeight);
        holder.image.setMinimumWidth(lineWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lineWidth,
                lineHeight);
        // setMargins takes raw pixels, so the 10-pixel margin around the thumbnail does not scale
        // with screen density.
        params.setMargins(10, 10, 10, 10);
        holder.image.setLayoutParams(params);
        holder.image.loadImage(imageUrl, lineWidth, true, position, ImageView.ScaleType.FIT_XY);
        holder.image.invalidate();

        String title = item.getTitle();
        try {
            ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
            // If shaping fails, the unshaped title is shown.
            title = shaping.shape(title);
        } catch (ArabicShapingException e) {
            e.printStackTrace();
        }
        holder.title.setText(title);
        holder.date.setText(DeviceUtils.toShortDateTime(item.getOnlineTime()));
        // A non-numeric type throws out of getView. Type 1 clears the date icon, 2 shows the
        // picture icon and 3 the video icon; other values keep the reused row's drawables.
        int contentType = Integer.parseInt(item.getType());
        if (contentType == 1) {
            holder.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (contentType == 2) {
            holder.date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_picture, 0, 0, 0);
        } else if (contentType == 3) {
            holder.date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_video, 0, 0, 0);
        }
        return convertView;
    }

}
