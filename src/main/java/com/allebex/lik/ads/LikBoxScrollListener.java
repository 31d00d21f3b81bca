/*
 * Scroll callback that enables the fragment's swipe-to-refresh only while the list rests at its
 * very top, so a downward swipe in a scrolled list scrolls instead.
 */
package com.allebex.lik.ads;

import android.widget.AbsListView;

class LikBoxScrollListener implements AbsListView.OnScrollListener {
    final LikBoxFragment fragment;

    LikBoxScrollListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A missing or empty list leaves refresh enabled.
        boolean enable = true;
        if (fragment.listView != null && fragment.listView.getChildCount() > 0) {
            boolean firstItemVisible = fragment.listView.getFirstVisiblePosition() == 0;
            // Position 0 alone is not enough: a first row scrolled partly off screen has a
            // negative top, so refresh stays off.
            boolean topOfFirstItemVisible = fragment.listView.getChildAt(0).getTop() == 0;
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        fragment.refreshLayout.setEnabled(enable);
    }
}
