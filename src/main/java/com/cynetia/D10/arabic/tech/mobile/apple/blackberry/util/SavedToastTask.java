package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.content.Context;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

/**
 * Shows the toast that the picture was saved; ImageDownloader posts it to the main thread.
 */
class SavedToastTask implements Runnable {

	final Context context;

	SavedToastTask(Context context) {
		this.context = context;
	}

	public void run() {
		UiUtils.showFormattedToast(context, R.string.detail_image_download_suc, R.string.app_name, Toast.LENGTH_LONG);
	}
}
