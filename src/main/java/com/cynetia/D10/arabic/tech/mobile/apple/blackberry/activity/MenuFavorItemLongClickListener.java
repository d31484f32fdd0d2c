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
		activity.showCancelDialog(parent, position);
		// Returns false, so the long press is reported as unconsumed after the cancel dialog is
		// requested.
		return false;
	}

}
