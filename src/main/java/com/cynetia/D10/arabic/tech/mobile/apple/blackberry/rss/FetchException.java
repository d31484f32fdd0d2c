package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss;

/**
 * A feed that could not be fetched or read.
 */
public class FetchException extends Exception {

	public FetchException(String message, Throwable cause) {
		super(message, cause);
	}
}
