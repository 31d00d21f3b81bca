/*
 * Volley error callback for the push-registration request, holding a GCMIntentService; the handler
 * does nothing with the error or the service.
 */
package com.allebex.lik;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GcmRegisterErrorListener implements Response.ErrorListener {

    final GCMIntentService service;

    GcmRegisterErrorListener(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
