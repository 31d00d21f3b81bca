/*
 * Shows either the FAQ or the about page, chosen by the type argument, as HTML read from the app's
 * assets into a WebView. The file is read into a string and loaded with the asset folder as base
 * URL, so relative links and images inside it resolve to other asset files. A key listener on the
 * WebView lets the back key step back through pages followed inside it.
 */
package com.allebex.lik.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.allebex.lik.R;
import com.allebex.lik.util.Utils;

/**
 * Fragment qui permet d'afficher toutes les pages d'aide ou a propos de la barre de navigation
 */
public class FaqAproposFragment extends Fragment {
    private TextView titleView;
    /**
     * Package-visible so FaqBackKeyListener can step back through its history.
     */
    WebView webView;

    public FaqAproposFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);
        titleView = (TextView) rootView.findViewById(R.id.help_title);
        webView = (WebView) rootView.findViewById(R.id.help_content);

        // Initialisation du WebView pour l'affichage des pages en html
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        try {
            // On lit la valeur que nous avons passé dans les arguments
            if (getArguments().getString("type").equals("faq")) { // Si c'est un Faq
                titleView.setText(getString(R.string.help_option1));
                String content = Utils.streamToString(getResources().getAssets().open("faq/index.html"));
                webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
            } else if (getArguments().getString("type").equals("apropos")) {
                titleView.setText(getString(R.string.help_option2));
                String content = Utils.streamToString(getResources().getAssets().open("apropos/index.html"));
                webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            // A failed asset read is only logged; the view is still returned, with an empty page.
            e.printStackTrace();
        }
        webView.setOnKeyListener(new FaqBackKeyListener(this));

        return rootView;
    }

}
