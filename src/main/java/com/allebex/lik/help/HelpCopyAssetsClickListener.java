/*
 * On click, passes the hosting activity to Utils.copyReadAssets; the fragment is kept only to
 * reach that activity.
 */
package com.allebex.lik.help;

import android.view.View;

import com.allebex.lik.util.Utils;

class HelpCopyAssetsClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    HelpCopyAssetsClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utils.copyReadAssets(fragment.getActivity());
    }
}
