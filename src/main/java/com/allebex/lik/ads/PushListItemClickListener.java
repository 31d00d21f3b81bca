/*
 * Item click handler for MainFragment's push list. For an unconsumed download push, it first sets
 * the consumed flag from whether the target app is installed, then redraws the list. It opens the
 * push through PubActivity only if the push is unexpired, unconsumed and online, and the
 * fragment's data is loaded.
 */
package com.allebex.lik.ads;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.DateTimeUtil;
import com.allebex.lik.util.Utils;

class PushListItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;

    PushListItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Push push = fragment.pushs.get(position);

        if (push.gettype().equals("download_push")) {
            if (push.isConsumed() == 0) {
                String link = push.getdata();
                // The package name is read from the push data link via extractValueAfterEquals; an
                // installed app marks the push consumed and so blocks opening it below.
                String packageName = fragment.extractValueAfterEquals(link);
                boolean isAppInstalled = Utils.isAppInstalled(fragment.getActivity(), packageName);
                if (isAppInstalled) {
                    push.setIsConsumed(1);
                } else {
                    push.setIsConsumed(0);
                }
            }
        }

        fragment.adapter.notifyDataSetChanged();

        // Both conditions must hold. An expired or consumed push is ignored silently; only a
        // missing connection shows a toast.
        boolean isNotExpired = DateTimeUtil.getTimeExpiration(push.getCpExpirationDate()) > 0L;
        boolean isNotConsumed = push.isConsumed() != 1;
        if (isNotExpired && isNotConsumed) {
            if (ConnectionDetector.isConnectingToInternet()) {
                if (fragment.dataLoaded)
                    ((PubActivity) fragment.getActivity()).loadFragment(push);
            } else
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.alert_internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
