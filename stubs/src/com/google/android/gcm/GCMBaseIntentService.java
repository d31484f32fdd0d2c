// Stand-in for the GCM client library (com.google.android.gcm): base service that dispatches GCM intents.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Turns GCM's REGISTRATION and RECEIVE intents into callbacks; the context passed is the service. */
public abstract class GCMBaseIntentService extends IntentService {
    private static final String TAG = "GCMBaseIntentService";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = this;
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String regId = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            String error = intent.getStringExtra("error");
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (unregistered != null) {
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, unregistered);
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                boolean retry = onRecoverableError(context, error);
                // Unlike the GCM client library, which schedules a registration retry with backoff
                // when onRecoverableError returns true, this stub only logs the result, so nothing
                // is retried.
                Log.d(TAG, "recoverable error " + error + ", retry=" + retry);
            } else if (error != null) {
                onError(context, error);
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                int count = 0;
                try {
                    count = total == null ? 0 : Integer.parseInt(total);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "bad total_deleted: " + total);
                }
                onDeletedMessages(context, count);
            } else {
                onMessage(context, intent);
            }
        }
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /** Called when GCM dropped pending messages; does nothing by default. */
    protected void onDeletedMessages(Context context, int total) {
    }

    /** Called for SERVICE_NOT_AVAILABLE; returns true (retry) by default. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }
}
