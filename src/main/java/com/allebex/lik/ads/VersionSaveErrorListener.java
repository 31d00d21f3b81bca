/*
 * When the version save request fails, the given version is still written into the user object,
 * which then becomes the shared instance.
 */
package com.allebex.lik.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allebex.lik.newmodel.UserInfoDB;

class VersionSaveErrorListener implements Response.ErrorListener {
	final PubActivity activity;
	final UserInfoDB db;
	final String version;
	VersionSaveErrorListener(PubActivity activity, UserInfoDB db, String version) {
		this.activity = activity; this.db = db; this.version = version;
	}
	public void onErrorResponse(VolleyError error) {
		db.setVersion(version);
		UserInfoDB.setInstance(db);
	}
}
