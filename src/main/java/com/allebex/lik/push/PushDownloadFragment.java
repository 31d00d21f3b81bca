/*
 * Screen for a download push. It loads the push's data URL in a JavaScript-enabled WebView and
 * records the push in the "push_list" preference when its app is not installed. Once the page has
 * loaded, the button sends the user to the store page for that package. The push sits in a static
 * field set by newInstance, shared by every instance.
 */
package com.allebex.lik.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;

public class PushDownloadFragment extends Fragment implements View.OnClickListener {
    View button;
    ProgressBar progressBar;

    private static Push push;

    public static Fragment newInstance(Push p) {
        PushDownloadFragment myFragment = new PushDownloadFragment();
        // Assigns the shared static push; a later call replaces it for every existing instance.
        push = p;

        return myFragment;
    }

    private WebView webView;

    @Override
    public void onClick(View v) {
        if (v.getId() == button.getId()) {
            progressBar.setVisibility(View.INVISIBLE);
            if (ConnectionDetector.isConnectingToInternet()) {
                if (push != null) {
                    String packageName = Utils.extractPackage(push.getdata());
                    Utils.reditectToPlayStore(getActivity(), packageName);
                    // Clearing the push makes further clicks do nothing until newInstance sets a
                    // new one.
                    PushDownloadFragment.push = null;
                }
            } else
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.alert_internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lik_fragment_download, null);

        webView = (WebView) v.findViewById(R.id.push_event_download_view);
        button = v.findViewById(R.id.push_event_download_button);
        progressBar = (ProgressBar) v.findViewById(R.id.push_event_download_progress);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new PushDownloadChromeClient(this));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                // The button gets its click listener only here, so taps before the first page
                // finishes do nothing.
                button.setOnClickListener(PushDownloadFragment.this);
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a push, the fragment backs out of its activity right away.
        if (push != null) {
            if (!Utils.isAppInstalled(getContext(), Utils.extractPackage(push.getdata()))) {
                Gson gson = ApiCalls.getGson();
                String pushData = gson.toJson(push, Push.class);

                ArrayList<String> stringArrayList = Utils.getSharedPreferencesList(getContext(), "push_list");
                if (stringArrayList == null) {
                    stringArrayList = new ArrayList<>();
                }
                // The serialized push is appended without a duplicate check, so reopening the same
                // push stores it again.
                stringArrayList.add(pushData);

                Utils.updateSharedPreferencesList(getContext(), stringArrayList, "push_list");
            }
            // The push data serves both as the page URL and, through extractPackage, as the source
            // of the package name.
            webView.loadUrl(push.getdata());
        } else {
            getActivity().onBackPressed();
        }
    }
}
