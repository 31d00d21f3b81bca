package com.allebex.lik.help;

import android.view.KeyEvent;
import android.view.View;

/**
 * Makes Back walk the WebView history before the fragment is popped.
 */
class FaqBackKeyListener implements View.OnKeyListener {
    final FaqAproposFragment fragment;

    FaqBackKeyListener(FaqAproposFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            return true;
        }
        // False lets the system handle Back as usual.
        return false;
    }
}
