/*
 * Binds comments, one ContentItem each, to item_comment rows, and also inserts those rows itself
 * into a MyLinearLayout container. setComments rebuilds the container from a copy of the given
 * list. addComments appends new items and their views after the existing ones. Both build rows
 * through getView and then call notifyDataSetChanged. getView records the convertView and parent
 * it was last given, and those two methods pass them back in. Icons load through an
 * AsyncImageLoader and are matched to rows by URL tag via CommentIconCallback.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.DeviceUtils;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.AsyncImageLoader;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyLinearLayout;
import android.icu.text.ArabicShapingException;
import android.icu.text.ArabicShaping;

import java.util.LinkedList;

/**
 * 评论列表的Adapter。
 *
 * @see BaseAdapter
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * 构造函数初始化后保存到的评论列表
     */
    private LinkedList comments;

    /**
     * 保存图片缓存
     *
     * @see AsyncImageLoader
     */
    private AsyncImageLoader imageCache;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is held by reference, so addComments appends into the caller's own list until
     * setComments swaps in a copy.
     */
    public CommentListAdapter(Context context, MyLinearLayout container,
                              LinkedList comments) {
        this.context = context;
        this.container = container;
        this.comments = comments;
        this.inflater = LayoutInflater.from(this.context);
        imageCache = new AsyncImageLoader();
    }

    
    /**
     * Package-visible so CommentIconCallback can find an icon in it by tag.
     */
    MyLinearLayout container;

    /**
     * Needs a non-null current list. New rows go at container indexes after the existing ones.
     * With 5 comments shown and 3 added, getView builds positions 5, 6 and 7, and they are
     * inserted at indexes 5, 6 and 7. This relies on the container's children matching the list
     * order.
     */
    public void addComments(LinkedList comments) {
        int originCount = this.comments.size();
        this.comments.addAll(comments);
        int deltaCount = comments.size();
        for (int i = 0; i < deltaCount; i++) {
            View item = getView(originCount + i, lastView, lastParent);
            container.addView(item, originCount + i);
        }
        notifyDataSetChanged();
    }

    public void setComments(LinkedList comments) {
        // The copy detaches the adapter from the caller's list. Every old view is removed before
        // all rows are rebuilt from index 0.
        this.comments = new LinkedList();
        this.comments.addAll(comments);
        container.removeAllViews();
        int count = this.comments.size();
        for (int i = 0; i < count; i++) {
            View item = getView(i, lastView, lastParent);
            container.addView(item, i);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return (comments != null) ? comments.size() : 0;
    }

    public Object getItem(int position) {
        return (comments != null) ? comments.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * These hold the last arguments passed to getView, which addComments and setComments reuse.
     * While they are null, each comment gets a freshly inflated row.
     */
    View lastView;
    ViewGroup lastParent;

    public View getView(int position, View convertView, ViewGroup parent) {
        lastView = convertView;
        lastParent = parent;
        CommentViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder = new CommentViewHolder(this);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.comment_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.comment_name);
            holder.date = (TextView) convertView
                    .findViewById(R.id.comment_date);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.comment_desc);
            convertView.setTag(holder);
            // The view's id is the position it was first built for; a recycled view keeps that id.
            convertView.setId(position);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        ContentItem item = (ContentItem) this.getItem(position);
        String name = item.getName();
        String desc = item.getContent();
        // Name and comment share one try block, so if the name fails to shape, the comment is
        // left unshaped too.
        try {
            ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
            name = shaping.shape(name);
            desc = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(desc);
        } catch (ArabicShapingException e) {
            e.printStackTrace();
        }
        holder.name.setText(name);
        holder.desc.setText(desc);
        holder.date.setText(DeviceUtils.toShortDateTime(item.getOnlineTime()));
        String imageUrl = item.getIcon();
        holder.icon.setTag(imageUrl);
        Drawable drawable = imageCache.loadDrawable(imageUrl,
                new CommentIconCallback(this));
        if (drawable == null) {
            holder.icon.setImageResource(R.drawable.cynetia_icon_default);
        } else {
            holder.icon.setImageDrawable(drawable);
        }

        return convertView;
    }

}
