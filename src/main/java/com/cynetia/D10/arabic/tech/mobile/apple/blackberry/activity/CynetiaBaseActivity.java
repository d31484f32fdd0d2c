/*
 * Base activity for the app's screens. Its onCreate runs the platform setup and then passes each
 * new instance to ContextHolder.setContext before the subclass's own onCreate body continues.
 * Every other override here only delegates to Activity.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ContextHolder;

public class CynetiaBaseActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 保存当前Activity的Context
		ContextHolder.setContext(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
