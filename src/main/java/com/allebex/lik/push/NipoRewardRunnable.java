/*
 * Finishes a reward: syncs ad statistics, shows a congratulations dialog naming the points of the
 * static PushNipoFragment.pushItem, updates the point bar from that item, then clears it.
 */
package com.allebex.lik.push;

import com.allebex.lik.R;
import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.util.Utils;

class NipoRewardRunnable implements Runnable {
    final PushNipoFragment.ConnectedCallback callback;

    NipoRewardRunnable(PushNipoFragment.ConnectedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SyncroStatistiquePub.syncro(callback.fragment.context, true);
        Utils.afficher_message(callback.fragment.context,
                callback.fragment.context.getString(R.string.fragment_item_dialog_message_congratulations),
                callback.fragment.getString(R.string.fragment_item_dialog_nb_points_begin)
                        + " " + PushNipoFragment.pushItem.getpoints() + " "
                        + callback.fragment.context.getString(R.string.fragment_item_dialog_nb_points_end));
        Utils.calculatePointAndUpdateBar(PushNipoFragment.pushItem, callback.fragment.context);
        // pushItem must be set when this runs, since the dialog text and the point update read it;
        // it is nulled only after both reads.
        PushNipoFragment.pushItem = null;
    }
}
