/*
 * Volley success callback that forwards the raw response string to the LikBox fragment's
 * handleRechargesResponse for parsing and display.
 */
package com.allebex.lik.ads;

import com.android.volley.Response;

class LikBoxRechargesResponseListener implements Response.Listener<String> {

    final LikBoxFragment fragment;

    LikBoxRechargesResponseListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.handleRechargesResponse(response);
    }
}
