/*
 * Handles the delete button of the favorite-cancel dialog. It reads the cid of the item at the
 * captured position and asks ContentStore to cancel that favorite. Only when that succeeds does it
 * dismiss the dialog, remove the item from the adapter and show a toast. The position and dialog
 * are fixed at construction, so the listener must be created for the row the dialog was opened on.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

class MenuFavorDeleteClickListener implements View.OnClickListener 
{
  final CynetiaMenuFavorActivity activity;
  private final AdapterView<?> listView;
	private final int position;
	private final AlertDialog dialog;

	MenuFavorDeleteClickListener(CynetiaMenuFavorActivity activity, AdapterView<?> listView, int position, AlertDialog dialog) {
		this.activity = activity;
		this.listView = listView;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		String cid = ((ContentItem)listView.getItemAtPosition(position)).getCid();
		// Favor에서 삭제
		ContentStore cache = new ContentStore(activity.getApplicationContext());
		// If the store reports failure, nothing changes and the dialog stays open.
		if( cache.cancelFavorite(cid) )
		{
			if( dialog.isShowing() ) dialog.dismiss();
			activity.listAdapter.removeFavorite(cid);
			UiUtils.showToast(activity.getApplicationContext(), R.string.detail_favor_cancel, Toast.LENGTH_SHORT);
						
			// Removing the last favorite hides the list and shows the empty text, the same state
			// MenuFavorLoadTask sets for an empty first page.
			if (activity.listAdapter.getCount() <= 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			}			
		}
	}
}
