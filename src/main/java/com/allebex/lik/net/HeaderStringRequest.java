/*
 * A Volley string request whose getHeaders returns one mutable map owned by the request. Callers
 * add entries after construction and before queueing, and Volley reads the map when it sends the
 * request.
 */
package com.allebex.lik.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** A string request whose header map callers fill before it is queued. */
final class HeaderStringRequest extends StringRequest {
    private final Map<String, String> headers = new HashMap<String, String>();

    HeaderStringRequest(int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
