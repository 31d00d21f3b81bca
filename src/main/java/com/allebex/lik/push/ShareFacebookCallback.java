/*
 * Handles the outcome of a Facebook share from the push share activity. A successful share saves a
 * local statistics record for the push with the user id, position, current time and status "Vu",
 * syncs statistics, shows a congratulations dialog with the push's points and updates the point
 * bar. The dialog button goes through ShareFinishDialogListener, which closes the activity. Cancel
 * and error are only logged.
 */
package com.allebex.lik.push;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.util.Utils;

import java.util.Calendar;
import java.util.Locale;

class ShareFacebookCallback implements FacebookCallback<Sharer.Result> {
    final PushShareActivity activity;

    ShareFacebookCallback(PushShareActivity activity){
        this.activity = activity;
    }

    public void handleShareResult(Sharer.Result result) {
        // create the stats record here
        String userLocationDetails = Utils.getUserPosition(activity);
        // The time is milliseconds since the epoch turned into a string; the French locale does
        // not change that value.
        new StatistiquePubBD(activity.push.getPushid(), UserInfoDB.getInstance().getIdUser(), userLocationDetails
                , Calendar.getInstance(Locale.FRENCH).getTimeInMillis() + "", "Vu",
                activity.push.gettype(), false).save();
        // sync the stats here
        SyncroStatistiquePub.syncro(activity, true);
        // The listener passed in finishes the activity when the dialog button is clicked; the
        // point bar update below is called right after the dialog is shown.
        Utils.afficher_message(activity.getString(R.string.fragment_item_dialog_message_congratulations),
                activity.getString(R.string.fragment_item_dialog_nb_points_begin)
                        + " " + activity.push.getpoints() + " " + activity.getString(R.string.fragment_item_dialog_nb_points_end), activity,new ShareFinishDialogListener(this));
        // calculate Maj nbPiont
        Utils.calculatePointAndUpdateBar(activity.push, activity);
    }

    @Override
    public void onCancel() {
        Log.e("", "onCancel ");

    }

    @Override
    public void onError(FacebookException error) {
        Log.e("", "onError : " + error.getMessage());
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        handleShareResult(result);
    }
}
