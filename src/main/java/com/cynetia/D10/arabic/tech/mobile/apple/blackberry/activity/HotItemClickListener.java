package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.view.View;
import android.widget.AdapterView;

class HotItemClickListener implements AdapterView.OnItemClickListener {

	final CynetiaMenuHotActivity host;
	
	HotItemClickListener(CynetiaMenuHotActivity anInstance) {
		host = anInstance;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Passes the list itself so openDetail resolves the row through it, header rows included.
		// Rows without an id, such as the footer, are ignored.
		if (id != -1)
			host.openDetail(parent, position);
	}
}
