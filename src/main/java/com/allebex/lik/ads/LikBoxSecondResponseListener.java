package com.allebex.lik.ads;

import com.android.volley.Response;

class LikBoxSecondResponseListener implements Response.Listener<String> {

    final LikBoxFragment fragment;

    LikBoxSecondResponseListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.handleRechargesResponse(response);
    }
}
