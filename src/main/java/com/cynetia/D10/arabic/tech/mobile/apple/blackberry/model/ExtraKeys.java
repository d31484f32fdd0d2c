/*
 * Sender and receiver must use the same constant, because the intent looks up each extra by its
 * exact string.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model;

/**
 * Names of the intent extras that the screens hand to each other.
 */
public class ExtraKeys {
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String DATE = "date";
	public static final String SUMMARY = "summary";
	public static final String DESCRIPTION = "description";
	public static final String ORIGINAL_URL = "originalUrl";
	public static final String LINK = "link";
	public static final String SHARE_URL = "shareUrl";
	/**
	 * DetailClickListener puts the picture URL under this key for the full-size image screen.
	 */
	public static final String IMAGE_URL = "imageUrl";
	public static final String AUTHOR = "author";
	public static final String SOURCE = "source";
	public static final String CATEGORY = "category";
	public static final String VIEW_COUNT = "viewCount";
}
