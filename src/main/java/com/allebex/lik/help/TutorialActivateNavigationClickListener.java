package com.allebex.lik.help;

import android.view.View;

import com.allebex.lik.util.Utils;

/**
 * Copies the CGU document out of the assets and opens it, as HelpCopyAssetsClickListener does.
 */
class TutorialActivateNavigationClickListener implements View.OnClickListener {
    final TutorialMenuFragment fragment;

    TutorialActivateNavigationClickListener(TutorialMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The copy and the viewer both run from the fragment's activity as it is at click time.
        Utils.copyReadAssets(fragment.getActivity());
    }
}
