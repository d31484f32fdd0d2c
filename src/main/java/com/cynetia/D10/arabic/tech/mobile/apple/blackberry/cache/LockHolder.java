package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache;

/**
 * The class is used for holding lock{@link #lock}
 */
public class LockHolder {
	
	/**
	 * The lock object
	 */
	private static final byte[] lock = new byte[0];

}
