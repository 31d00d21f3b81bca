/*
 * Error callback for the device-token update; it holds the task that started the update and takes
 * no action on any error.
 */
package com.allebex.lik.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
	final GcmRegister register;

	RegisterErrorListener(GcmRegister register) {
		this.register = register;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
