/*
 * Forwards every tap on the app list to the activity's openItem with the parent view and position,
 * with no check on the row id.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuAppItemClickListener implements AdapterView.OnItemClickListener
{
  final CynetiaMenuAppActivity activity;
  
	MenuAppItemClickListener(CynetiaMenuAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.openItem(parent, position);
	}
}
