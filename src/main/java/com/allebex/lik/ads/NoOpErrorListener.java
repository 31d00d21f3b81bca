/*
 * Volley error callback whose body ignores the error, so a failed request has no visible effect.
 */
package com.allebex.lik.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // no op
    }
}
