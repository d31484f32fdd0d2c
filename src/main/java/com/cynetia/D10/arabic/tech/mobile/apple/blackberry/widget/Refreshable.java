package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

/**
 * 刷新接口
 */
public interface Refreshable {

	/** 触发刷新 */
	public void refresh();

}
