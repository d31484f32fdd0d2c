/*
 * Sends one GCM registration id to the push server through ServerUtilities.register in the
 * background, then clears the menu activity's reference to the task.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ServerUtilities;

/**
 * Sends a registration id that the push server lacks, off the UI thread.
 */
class GcmRegisterTask extends AsyncTask<Void, Void, Boolean>
{
	private final Context context;
	final CynetiaMenuActivity activity;
	private final String regId;

	GcmRegisterTask(Context context, CynetiaMenuActivity activity, String regId)
	{
		this.context = context;
		this.activity = activity;
		this.regId = regId;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return ServerUtilities.register(context, regId);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// Cleared whatever the result, so a failed registration leaves no task behind.
		activity.registerTask = null;
	}
}
