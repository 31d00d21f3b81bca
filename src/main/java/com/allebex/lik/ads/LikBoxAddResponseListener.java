package com.allebex.lik.ads;

import com.android.volley.Response;

class LikBoxAddResponseListener implements Response.Listener<String> {
    final LikBoxFragment fragment;

    LikBoxAddResponseListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.handleRechargesResponse(response);
    }
}
