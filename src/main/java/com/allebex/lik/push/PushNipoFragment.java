package com.allebex.lik.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.Calendar;
import java.util.Locale;

// reward push: the survey page confirms its end through "connectedCallback", which credits the push
public class PushNipoFragment extends Fragment {
    static Push pushItem;
    Context context;

    private ProgressBar progressBar;

    public static Fragment newInstance(Push p) {
        PushNipoFragment myFragment = new PushNipoFragment();
        // confirm also reads this static field, so it sees the push from the most recent
        // newInstance call.
        pushItem = p;

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lik_fragment_interractive, null);
        // context is kept for confirm, which needs it to read the user's position.
        context = getActivity();
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        WebView webView = (WebView) v.findViewById(R.id.webView);
        // The survey page needs JavaScript to reach connectedCallback.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The interface is added before loadUrl, so the name exists when the page's scripts run.
        webView.addJavascriptInterface(new ConnectedCallback(this), "connectedCallback");
        webView.loadUrl(pushItem.getdata());
        return v;
    }

    /**
     * The class is static, so it reaches the fragment only through the explicit reference it is
     * given.
     */
    static class ConnectedCallback {
        final PushNipoFragment fragment;

        ConnectedCallback(PushNipoFragment fragment) {
            this.fragment = fragment;
        }

        // Called by the page (on the bridge thread) once the survey is done: the push is recorded
        // as seen, then the reward runs on the main thread.
        @JavascriptInterface
        public void confirm() {
            new StatistiquePubBD(pushItem.getPushid(), UserInfoDB.getInstance().getIdUser(), Utils.getUserPosition(fragment.context),
                    Calendar.getInstance(Locale.FRENCH).getTimeInMillis() + "", "Vu", pushItem.gettype(), false).save();
            // confirm runs on the WebView's bridge thread, so the reward is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new NipoRewardRunnable(this));
        }
    }
}
