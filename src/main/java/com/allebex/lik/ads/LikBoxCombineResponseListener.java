/*
 * Volley success callback that passes the raw response string to the LikBox fragment's
 * handleRechargesResponse, exactly as the recharges response listener does.
 */
package com.allebex.lik.ads;

import com.android.volley.Response;

class LikBoxCombineResponseListener implements Response.Listener<String> {
    final LikBoxFragment fragment;

    LikBoxCombineResponseListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.handleRechargesResponse(response);
    }
}
