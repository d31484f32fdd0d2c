package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards taps on favorite rows to the activity's detail screen, as the news list does.
 */
class MenuFavorItemClickListener implements AdapterView.OnItemClickListener
{
  final CynetiaMenuFavorActivity activity;
  
	MenuFavorItemClickListener(CynetiaMenuFavorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows without an id, such as the footer, are ignored
		if(id != -1)
			activity.openDetail(parent, position);
	}
}
