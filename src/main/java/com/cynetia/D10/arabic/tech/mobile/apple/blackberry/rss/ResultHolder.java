package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss;

/**
 * Receives what {@link RssFetcher} reads from a feed.
 */
public class ResultHolder {

	private final Channel result = new Channel();

	public Channel getResult() {
		return result;
	}
}
