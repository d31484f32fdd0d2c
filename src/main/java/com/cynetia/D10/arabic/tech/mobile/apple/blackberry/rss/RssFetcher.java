package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss;

import android.util.Xml;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an RSS 2.0 feed. Each item becomes a ContentItem whose fields take the text of the item's
 * child elements of the same name; other elements are skipped.
 */
public class RssFetcher {

	/**
	 * Fetches the feed into the holder's channel, replacing what it held unless append is set.
	 * A failed request, a status other than 200 or malformed XML throws FetchException.
	 */
	public static void fetch(URL url, ResultHolder holder, boolean append) throws FetchException {
		List<ContentItem> items = holder.getResult().getItems();
		if (!append) {
			items.clear();
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new FetchException("HTTP " + connection.getResponseCode() + " for " + url, null);
			}
			InputStream in = connection.getInputStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				ContentItem item = null;
				for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						if ("item".equals(parser.getName())) {
							item = new ContentItem();
						} else if (item != null) {
							setField(item, parser.getName(), parser.nextText());
						}
					} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
						items.add(item);
						item = null;
					}
				}
			} finally {
				in.close();
			}
		} catch (FetchException e) {
			throw e;
		} catch (Exception e) {
			throw new FetchException("cannot read " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void setField(ContentItem item, String name, String value) throws IllegalAccessException {
		try {
			Field field = ContentItem.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(item, value);
		} catch (NoSuchFieldException e) {
			// An element the bean has no field for.
		}
	}
}
