/*
 * Handles the exit dialog's second button: it dismisses the dialog when one was given, then
 * finishes the Context, which must be an Activity.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	private final Context context;
	
	ExitDialogListener(AlertDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if(dialog != null) {
			dialog.dismiss();
		}
		((Activity)context).finish();
	}
}
