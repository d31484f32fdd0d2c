package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;

import java.util.LinkedList;

/** The feed's channel: its items in document order. */
public class Channel {

	private final LinkedList<ContentItem> items = new LinkedList<ContentItem>();

	public LinkedList<ContentItem> getItems() {
		return items;
	}
}
