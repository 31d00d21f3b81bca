/*
 * Volley error callback for the LikBox fragment that shows a short error toast and always clears
 * the refresh spinner.
 */
package com.allebex.lik.ads;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class LikBoxRechargesErrorListener implements Response.ErrorListener {
    final LikBoxFragment fragment;

    LikBoxRechargesErrorListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast needs the fragment's activity, which is null once the fragment is detached;
        // only the toast is skipped then, and the spinner is still reset.
        if (fragment.getActivity() != null)
            Toast.makeText(fragment.getActivity(), R.string.alert_error_message, Toast.LENGTH_SHORT).show();
        fragment.refreshLayout.setRefreshing(false);
    }
}
