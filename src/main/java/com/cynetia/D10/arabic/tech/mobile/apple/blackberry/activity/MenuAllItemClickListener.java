/*
 * Forwards taps on the news list to the activity's openDetail with the parent view and position.
 * It holds only the activity reference and keeps no state of its own.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuAllItemClickListener implements AdapterView.OnItemClickListener
{
  final CynetiaMenuAllActivity activity;
  
	MenuAllItemClickListener(CynetiaMenuAllActivity activity)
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
