package com.allebex.lik.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;

// link push: shows the linked page, and its button opens the link in the browser
public class PushLinkFragment extends Fragment {
    String dataUrl;
    ProgressBar progressBar;

    private static Push push;

    public static Fragment newInstance(Push p) {
        PushLinkFragment myFragment = new PushLinkFragment();
        // push is static, so every instance shows the push from the most recent newInstance call.
        push = p;

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lik_fragment_link, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        dataUrl = push.getdata();

        WebView webView = (WebView) v.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden when the first page finishes, and later loads do not show
                // it again.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // JavaScript stays at the WebView default (off) here, unlike on the survey screen.
        webView.loadUrl(dataUrl);
        v.findViewById(R.id.push_link_button).setOnClickListener(new PushLinkClickListener(this));
        return v;
    }
}
