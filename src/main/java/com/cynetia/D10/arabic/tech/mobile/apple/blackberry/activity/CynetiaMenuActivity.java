/*
 * Tab container of the app. Four tabs (all, hot, favourites, more) each host an activity, and
 * radio buttons act as the tab bar. Checking a radio button switches the TabHost by tag and
 * records the tag in currentTab. onPause writes currentTab to the "preferenceTab" preferences and
 * initTabs reads it back, so the app reopens on the last tab. onCreate also starts GCM
 * registration: it stores the registration ID and, when the server doesn't have it yet, sends it
 * from a background task. The Back key is intercepted to ask before exiting.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.google.android.gcm.GCMRegistrar;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

public class CynetiaMenuActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener
{

	public String											currentTab	= "";
	AsyncTask													registerTask;
	private TabHost										tabHost;
	private RadioButton								allTab, hotTab, favorTab, moreTab;
	private final String							allTag			= "all";
	private final String							hotTag			= "hot";
	private final String							favorTag		= "favor";
	private final String							moreTag			= "more";

	/**
	 * 动态创建TabHost的Indicator和Content联系
	 */
	private TabHost.TabSpec createTab(String tag, int contentResId, int iconId, Intent in)
	{
		// The indicator takes its label and icon from resources; the tab's content is the activity
		// that the intent starts.
		return tabHost.newTabSpec(tag).setIndicator(getString(contentResId), getResources().getDrawable(iconId))
				.setContent(in);
	}

	/** 初始化Gcm的接收数据 */
	private void registerGcm()
	{
		try
		{
			// 检查两个字段是否为空
			checkConfig("http://push.example", "SERVER_URL");
			checkConfig("YOUR_GCM_SENDER_ID", "SENDER_ID");

			// checkDevice and checkManifest throw when the device or manifest lacks GCM support.
			// The catch below only logs, so the tabs still work.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);

			// An empty string means this device has no registration yet; register then starts one,
			// and the result arrives asynchronously.
			String regId = GCMRegistrar.getRegistrationId(this);
			// 判断regId是否存在，否则重新注册
			if (regId.equals(""))
			{
				Log.e("GCM", "regId is null");
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}
			else
			{
				Log.e("GCM", "regId is set");
				// 刷新持久化的gcm registrationId
				SharedPreferences gcmRegIdPreferences = getSharedPreferences("preferenceUuid", MODE_PRIVATE);
				SharedPreferences.Editor editor = gcmRegIdPreferences.edit();
				// The current ID is written on every launch, so the copy stored under
				// preferenceGcmRegId follows GCM's value.
				editor.putString("preferenceGcmRegId", regId);
				editor.commit();

				// GcmRegisterTask runs off the UI thread, and only when GCMRegistrar's record says
				// the server doesn't have the ID yet.
				if (GCMRegistrar.isRegisteredOnServer(this))
				{
					// Skips registration.
				}
				else
				{
					// Try to register again, but not in the UI thread.
					registerTask = new GcmRegisterTask(this, this, regId);
					// The task receives three null Void arguments; its data comes through the
					// constructor.
					registerTask.execute(new Void[] { null, null, null });
				}
			}
		}
		catch (Exception e)
		{
			Log.e("AtwTabMainActivity", "GcmMethod" + e.toString());
		}
	}

	/**
	 * 检查配置是否为空，否则抛出异常
	 * 
	 * @throws NullPointerException
	 */
	private void checkConfig(Object value, String name)
	{
		// Only a null value throws; the message names the setting through the error_config string.
		if (value == null)
		{
			throw new NullPointerException(getString(R.string.error_config, name));
		}
	}

	private void initTabs()
	{
		tabHost = getTabHost();

		tabHost.addTab(createTab(allTag, R.string.tab_all, R.drawable.menu_button_all,
				new Intent(this, CynetiaMenuAllActivity.class)));
		tabHost.addTab(createTab(hotTag, R.string.tab_hot, R.drawable.menu_button_hot,
				new Intent(this, CynetiaMenuHotActivity.class)));
		tabHost.addTab(createTab(favorTag, R.string.tab_favor, R.drawable.menu_button_favor,
				new Intent(this, CynetiaMenuFavorActivity.class)));
		tabHost.addTab(createTab(moreTag, R.string.tab_more, R.drawable.menu_button_more,
				new Intent(this, CynetiaMenuAppActivity.class)));

		allTab = (RadioButton) findViewById(R.id.tab_all);
		hotTab = (RadioButton) findViewById(R.id.tab_hot);
		favorTab = (RadioButton) findViewById(R.id.tab_favor);
		moreTab = (RadioButton) findViewById(R.id.tab_more);

		// 将radioButton状态发生变化时间添加监听
		allTab.setOnCheckedChangeListener(this);
		hotTab.setOnCheckedChangeListener(this);
		favorTab.setOnCheckedChangeListener(this);
		moreTab.setOnCheckedChangeListener(this);

		SharedPreferences menuPreferences = getSharedPreferences("preferenceTab", MODE_PRIVATE);
		// Defaults to the all tab when nothing has been stored.
		currentTab = menuPreferences.getString("currentTab", allTag);

		// setChecked fires onCheckedChanged, which switches the TabHost. An unknown stored tag
		// checks no button and leaves the first tab added showing.
		if (currentTab.equals(allTag))
		{
			allTab.setChecked(true);
		}
		else if (currentTab.equals(hotTag))
		{
			hotTab.setChecked(true);
		}
		else if (currentTab.equals(favorTag))
		{
			favorTab.setChecked(true);
		}
		else if (currentTab.equals(moreTag))
		{
			moreTab.setChecked(true);
		}
	}

	/** 监听返回键，判断是否要退出程序 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// 按下的如果是BACK，同时没有重复
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0)
		{
			// 询问用户是否退出
			UiUtils.showExitDialog(CynetiaMenuActivity.this);
			// Returning true consumes the key so the activity isn't finished. Repeats and key-up
			// events fall through to super.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the newly checked button acts; the button being unchecked also fires with isChecked
		// false and is ignored.
		if (isChecked)
		{
			switch (buttonView.getId())
			{
			case R.id.tab_all:
			{
				currentTab = allTag;
				tabHost.setCurrentTabByTag(allTag);
				break;
			}
			case R.id.tab_hot:
			{
				currentTab = hotTag;
				tabHost.setCurrentTabByTag(hotTag);
				break;
			}
			case R.id.tab_favor:
			{
				currentTab = favorTag;
				tabHost.setCurrentTabByTag(favorTag);
				break;
			}
			case R.id.tab_more:
			{
				currentTab = moreTag;
				tabHost.setCurrentTabByTag(moreTag);
				break;
			}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		// 初始化Tabs
		initTabs();
		// 启动Gcm接收
		registerGcm();

	}

	/** 保存当前Tab，下次启动时打开 */
	@Override
	protected void onPause()
	{
		super.onPause();
		// commit writes synchronously, so the tab is saved before the paused activity can be
		// killed.
		getSharedPreferences("preferenceTab", MODE_PRIVATE).edit().putString("currentTab", currentTab).commit();
	}
}
