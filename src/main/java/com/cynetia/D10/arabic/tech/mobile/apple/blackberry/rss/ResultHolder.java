package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;

import java.util.LinkedList;

/**
 * Receives what {@link RssFetcher} reads from a feed.
 */
public class ResultHolder {

	private final Channel result = new Channel();

	public Channel getResult() {
		return result;
	}

	/** The feed's channel: its items in document order. */
	public static class Channel {

		private final LinkedList<ContentItem> items = new LinkedList<ContentItem>();

		public LinkedList<ContentItem> getItems() {
			return items;
		}
	}
}
