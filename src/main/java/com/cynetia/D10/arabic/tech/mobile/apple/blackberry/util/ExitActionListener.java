package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

/**
 * The exit prompt's go button: opens the app's Google Play page or its Facebook page, remembers
 * that the prompt was answered, and leaves.
 */
class ExitActionListener implements View.OnClickListener {

	private final boolean googlePlay;
	private final Context context;
	private final AlertDialog dialog;

	ExitActionListener(boolean googlePlay, Context context, AlertDialog dialog) {
		this.googlePlay = googlePlay;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String url = googlePlay ? "market://details?id=" + context.getPackageName()
				: context.getString(R.string.facebook_url);
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		context.getSharedPreferences("preferenceExit", Context.MODE_PRIVATE).edit()
				.putBoolean(googlePlay ? "preferenceGooglePlayScore" : "preferenceFacebookLike", true).commit();
		dialog.dismiss();
		((Activity) context).finish();
	}
}
