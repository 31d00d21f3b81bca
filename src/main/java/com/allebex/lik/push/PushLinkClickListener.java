package com.allebex.lik.push;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.allebex.lik.R;
import com.allebex.lik.util.ConnectionDetector;

class PushLinkClickListener implements View.OnClickListener {
    final PushLinkFragment fragment;

    PushLinkClickListener(PushLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The progress bar is hidden before the connectivity check, so it stays hidden whether or
        // not the link opens.
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if (ConnectionDetector.isConnectingToInternet()) {
            // The link is opened while the fragment is still attached, then the push screen is
            // closed through back navigation. Without a network the screen stays open and only a
            // toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.setData(Uri.parse(fragment.dataUrl));
            fragment.startActivity(intent);
            fragment.getActivity().onBackPressed();
        } else
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.alert_no_network), Toast.LENGTH_SHORT).show();
    }
}
