/*
 * Swipe-to-refresh callback that hands each pull gesture to the LikBox fragment's
 * refreshRecharges, so the reload logic stays in the fragment.
 */
package com.allebex.lik.ads;

import android.support.v4.widget.SwipeRefreshLayout;

class LikBoxRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikBoxFragment fragment;

    LikBoxRefreshListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshRecharges();
    }
}
