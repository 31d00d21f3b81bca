/*
 * Volley error callback bound to a LikBox fragment: it logs the failure, stops the fragment's
 * pull-to-refresh spinner and shows a short error toast in the fragment's activity.
 */
package com.allebex.lik.ads;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class LikBoxCombineErrorListener implements Response.ErrorListener {
    final LikBoxFragment fragment;

    LikBoxCombineErrorListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("combined", "error");
        fragment.refreshLayout.setRefreshing(false);
        Toast.makeText(fragment.getActivity(), R.string.alert_error_message, Toast.LENGTH_SHORT).show();
    }
}
