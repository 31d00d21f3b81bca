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
        // Only the key press goes back; its release would take a second step.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            return true;
        }
        // False lets the system handle Back as usual.
        return false;
    }
}
