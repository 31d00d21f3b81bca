/*
 * Click handler that leaves selection mode on the LikBox fragment. It restores the orange reset
 * label on the combine button, hides the secondary button, clears checkBoxVisible and calls
 * endSelection(true).
 */
package com.allebex.lik.ads;

import android.view.View;

import com.allebex.lik.R;

class LikBoxResetClickListener implements View.OnClickListener {
    final LikBoxFragment fragment;

    LikBoxResetClickListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.combineButton.setText(fragment.getString(R.string.reset));
        fragment.combineButton.setBackgroundColor(fragment.getResources().getColor(R.color.orange));
        fragment.secondaryButton.setVisibility(View.GONE);
        fragment.checkBoxVisible = false;
        fragment.endSelection(true);
    }
}
