package com.allebex.lik.push;

import com.allebex.lik.R;
import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.util.Utils;

class NipoRewardRunnable implements Runnable {
    final PushNipoFragment.ConnectedCallback activity;

    NipoRewardRunnable(PushNipoFragment.ConnectedCallback activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Order matters: the shared pushItem must still be set for the message and the point
        // update. It is cleared only as the last step.
        SyncroStatistiquePub.syncro(activity.fragment.context, true);
        Utils.afficher_message(activity.fragment.context,
                activity.fragment.context.getString(R.string.fragment_item_dialog_message_congratulations),
                activity.fragment.getString(R.string.fragment_item_dialog_nb_points_begin)
                        + " " + PushNipoFragment.pushItem.getpoints() + " "
                        + activity.fragment.context.getString(R.string.fragment_item_dialog_nb_points_end));
        Utils.calculatePointAndUpdateBar(PushNipoFragment.pushItem, activity.fragment.context);
        // A second run after this would throw a NullPointerException when reading the points.
        PushNipoFragment.pushItem = null;
    }
}
