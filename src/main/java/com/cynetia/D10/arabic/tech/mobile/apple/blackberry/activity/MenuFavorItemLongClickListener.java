package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuFavorItemLongClickListener implements AdapterView.OnItemLongClickListener
{
  final CynetiaMenuFavorActivity activity;
  
	MenuFavorItemLongClickListener(CynetiaMenuFavorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows without an id, such as the footer, are ignored
		if(id != -1)
			activity.showCancelDialog(parent, position);
		// The long press is consumed, so no item click follows it.
		return true;
	}

}
