package com.allebex.lik.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class VideoSyncResponseListener implements Response.Listener<String> {
    final VideoFragment fragment;
    final List<StatistiquePubBD> statistics;

    VideoSyncResponseListener(VideoFragment fragment, List<StatistiquePubBD> statistics){
        this.fragment = fragment;
        this.statistics = statistics;
    }

    public void handleSyncResponse(String response) {
        // here the post returned successfully, ready to update local DB
        // and notify the user
        ResponseApiModel responseApiModel = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        // A null parse result (which Gson also returns for an empty body) or a status other than
        // "1" shows the fallback message. In that case the statistics stay unsent.
        if ((responseApiModel == null) || !responseApiModel.getStatus().equals("1")) {
            fragment.showFallbackMessage();
            return;
        }
        // The data field holds its own JSON and is parsed a second time into the user record.
        UserInfoDB userInfoReceived = ApiCalls.getGson().fromJson(responseApiModel.getData(), UserInfoDB.class);
        if (userInfoReceived == null) {
            fragment.showFallbackMessage();
            return;
        }
        // Update local user info
        Utils.updateUserInstance(userInfoReceived, LIKApplication.getContext());
        // save the time stamp of the last sucessful sync operations
        Calendar c = Calendar.getInstance(Locale.FRENCH);
        long currentTime = c.getTimeInMillis();
        SharedPreferences.Editor editor = Utils.getSharedPrefs(LIKApplication.getContext()).edit();
        // The last sync time is stored in milliseconds and written synchronously with commit.
        editor.putLong("timeLastSyncro", currentTime);
        editor.commit();
        // done updating the user info, dismiss the progress dialog
        fragment.progressDialog.dismiss();
        // Display congrats message
        Context parentActivity = fragment.getActivity();
        Utils.afficher_message(parentActivity,
                parentActivity.getResources().getString(R.string.fragment_item_dialog_message_congratulations),
                parentActivity.getResources().getString(R.string.fragment_item_dialog_nb_points_begin)
                        + " " + VideoFragment.pushItem.getpoints() + " "
                        + parentActivity.getResources().getString(R.string.fragment_item_dialog_nb_points_end));
        // Statistics are marked sent only after the user record and the timestamp are stored.
        for (StatistiquePubBD statistique : statistics) {
            statistique.setSent(true);
            statistique.save();
        }
        // Set last, after every record is saved.
        fragment.statsSent = true;
    }

    @Override
    public void onResponse(String response) {
        handleSyncResponse(response);
    }
}
