/*
 * Screen for an interactive push. It shows the push's data URL in a WebView with JavaScript, DOM
 * storage and file access enabled, plus a bridge exposed to the page as "jsBridge". After each
 * page load it reveals the WebView and calls the page's setMemberId and setPushId. SSL errors
 * cancel the load. It also shows the action bar and locks the activity to portrait.
 */
package com.allebex.lik.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.util.Utils;

public class PushInteractifFragment extends Fragment {

    Context context;

    static Push push;
    private PushInteractifJsBridge bridge;

    ProgressBar progressBar;

    WebView webView;

    public static Fragment newInstance(Push p) {
        PushInteractifFragment myFragment = new PushInteractifFragment();
        // The push is a static field, so the latest newInstance call decides the push for every
        // instance.
        push = p;

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lik_fragment_interractive, null);

        webView = (WebView) v.findViewById(R.id.webView);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The WebView stays hidden behind the progress bar until a page finishes loading.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);

        ((PubActivity) getActivity()).showActionBar();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // context is kept for isOwnServerUrl, which reads the url_access string resource.
        context = getActivity();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setLocale(getActivity());

        if (push != null) {
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
            }

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // These calls run after every page finish, including pages reached through
                    // links; the ids are inserted unquoted into the JavaScript call.
                    webView.loadUrl("javascript:setMemberId(" + UserInfoDB.getInstance().getIdUser() + ")");
                    webView.loadUrl("javascript:setPushId(" + push.getPushid() + ")");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the app's own pages get the bridge; other links open in the browser.
                    if (isOwnServerUrl(url))
                        view.loadUrl(url);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Returning true means the WebView never loads the URL by itself; both
                    // branches handle it explicitly, the second through an ACTION_VIEW intent.
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    Log.e("ssl", "error: " + error.getUrl());
                    // cancel() refuses the page instead of continuing past the certificate error.
                    handler.cancel();
                }
            });

            bridge = new PushInteractifJsBridge(this, getActivity());

            webView.addJavascriptInterface(bridge, "jsBridge");
            webView.loadData("", "text/html", null);

            Log.e("interactif", "url: " + push.getdata());

            webView.loadUrl(push.getdata());
        }
    }

    private boolean isOwnServerUrl(String url) {
        if (url == null)
            return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null)
            return false;
        String access = context.getString(R.string.url_access);
        String accessHost = Uri.parse(access).getHost();
        if (accessHost == null)
            accessHost = Uri.parse("https://" + access).getHost();
        if (host.equalsIgnoreCase(accessHost))
            return true;
        String path = uri.getPath();
        return host.equals("203.0.113.10") && path != null && path.startsWith("/lik");
    }
}
