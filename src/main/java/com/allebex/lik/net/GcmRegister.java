/*
 * Background task that makes sure the device has a GCM registration. When a registration id is
 * already stored, it sends that id to the server as the user's device token through updateContact.
 * With no stored id it only starts registration and reports nothing from here. A successful update
 * is handled by RegisterSuccessListener, which reads this task's context.
 */
package com.allebex.lik.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;

public class GcmRegister extends AsyncTask<String, String, String> {
	private String logTag = "GcmRegister Asynctask";
	/**
	 * Package-visible so that RegisterSuccessListener can reach shared preferences through it.
	 */
	Context context;

	public GcmRegister(Context context) {
		this.context = context;
	}

	/**
	 * Throws NullPointerException with the error_config message formatted with the given name; a
	 * non-null reference passes with no effect.
	 */
	private void checkNotNull(Object reference, String name) {
	    if (reference == null) {
	      throw new NullPointerException(context.getString(R.string.error_config,
	          name));
	    }
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			final String SENDER_ID = "YOUR_GCM_SENDER_ID";
			checkNotNull(SENDER_ID, "SENDER_ID");

			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(context);
			// checkDevice and checkManifest throw when the device or the manifest lacks GCM
			// support; the catch below swallows that, so the task simply ends.
			GCMRegistrar.checkManifest(context);

			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(context);
			Log.e(logTag, "regId : "+regId);
			// Check if regid already presents
			if (regId.equals("")) {
				// Register with GCM
				GCMRegistrar.register(context, SENDER_ID);
			} else {
				// Get UserModel Data
				UserInfoDB userInfo = UserInfoDB.getInstance();
				// Writes the token into the shared user singleton before sending, so the singleton
				// holds the token even if the update fails.
				userInfo.setDevice_token(regId);
				ApiCalls.updateContact(userInfo,
						new RegisterSuccessListener(GcmRegister.this),
						new RegisterErrorListener(GcmRegister.this));
			}
		} catch (Exception e) {
			// Any failure is only printed; the task result is null on every path.
			e.printStackTrace();
		}

		return null;
	}

}
