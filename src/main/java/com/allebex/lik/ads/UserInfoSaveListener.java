/*
 * After a successful user save request, installs the user object given at construction as the
 * shared instance; the response body is not read.
 */
package com.allebex.lik.ads;

import com.android.volley.Response;
import com.allebex.lik.newmodel.UserInfoDB;

class UserInfoSaveListener implements Response.Listener<String> {
	final PubActivity activity;
	final UserInfoDB db;
	UserInfoSaveListener(PubActivity activity, UserInfoDB db) { this.activity = activity; this.db = db; }

	public void saveUserInfo(String responseBody) {
		UserInfoDB.setInstance(db);
	}

	@Override
	public void onResponse(String responseBody) {
		saveUserInfo(responseBody);
	}
}
