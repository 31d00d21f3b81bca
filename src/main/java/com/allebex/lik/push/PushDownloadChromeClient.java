package com.allebex.lik.push;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// shows the page's load progress on the download screen's bar
class PushDownloadChromeClient extends WebChromeClient {
    final PushDownloadFragment fragment;

    PushDownloadChromeClient(PushDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports progress from 0 to 100, so the bar must use that range.
        fragment.progressBar.setProgress(newProgress);
    }
}
