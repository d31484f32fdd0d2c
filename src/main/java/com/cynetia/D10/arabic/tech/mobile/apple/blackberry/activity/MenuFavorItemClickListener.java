package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Unlike the news list, no id check is made, so every tap goes to openDetail.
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
		activity.openDetail(parent, position);
	}
}
