/*
 * Parses the login API reply and branches on its status string. -2 sends the typed phone number to
 * InscrireActivity for sign-up, and several negative codes, 0 and -1 show specific error dialogs.
 * Status 1 completes login: it stores the returned user, records analytics identity, saves the
 * delivered ad statistics as sent and remembers the phone number. It then reloads ads, starts push
 * registration and either runs the GPS prompt or asks for location permission.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response.Listener;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.net.GcmRegister;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.ads.LoadPubs;
import com.allebex.lik.util.PermissionsHelper;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class LoginResponseListener implements Listener<String> {
    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A status matched by none of the branches gets no reaction at all, and any progress
        // dialog stays as it was.
        ResponseApiModel reponse = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        Log.e("login", "reponse : " + reponse.getStatus());
        if (reponse.getStatus().equals("-2")) {
            //open inscription
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            Intent intent = new Intent(activity, InscrireActivity.class);
            // The typed number goes out as the tel_login extra, so the sign-up screen receives it.
            intent.putExtra("tel_login", activity.telInput.getText().toString());
            activity.startActivity(intent);
        } else if (reponse.getStatus().equals("-3")) {

            activity.showErrorDialog(R.string.erreur, R.string.compte_verouille);

        } else if (reponse.getStatus().equals("-4")) {
            activity.showErrorDialog(R.string.erreur, R.string.compte_inactif);

        } else if (reponse.getStatus().equals("-5")) {
            LIKApplication.trackSimError(activity.getApplicationContext());
            activity.showErrorDialog(R.string.erreur, R.string.compte_exist_sim);

        } else if (reponse.getStatus().equals("-6")) {
            activity.showErrorDialog(R.string.erreur, R.string.geoloc_bloque);

        } else if (reponse.getStatus().equals("-9999")) {
            activity.showErrorDialog(R.string.erreur, R.string.version_introuvable);

        } else if (
                reponse.getStatus().equals("0")
                        || reponse.getStatus().equals("-1")) {
            activity.showErrorDialog(R.string.erreur, R.string.connexion_err);
            LIKApplication.track("login_error", "response is : " + response);

        } else if (reponse.getStatus().equals("1")) {
            // data holds the user JSON. It is deserialised into a new UserInfoDB, which replaces
            // activity.userInfo and is passed to Utils.updateUserInstance.
            activity.userInfo = ApiCalls.getGson().fromJson(reponse.getData(), UserInfoDB.class);
            Utils.updateUserInstance(activity.userInfo, activity.getApplicationContext());

            //save identity
            LIKApplication.identify(activity.userInfo.getIdUser(), reponse.getData());
            LIKApplication.track("login", reponse.getData());


            //statistiques
            ArrayList<StatistiquePubBD> statsArray = new ArrayList<>();
            try {

                Log.e("login", "stats json: " + reponse.getStatistics());
                // statistics must be a JSON array of objects. A JSONException stops the loop but
                // keeps the entries already read, so one bad element at index 2 still leaves
                // entries 0 and 1 to be saved.
                JSONArray ar = new JSONArray(reponse.getStatistics());

                for (int i = 0; i < ar.length(); i++) {
                    StatistiquePubBD stat = ApiCalls.getGson().fromJson(ar.getJSONObject(i).toString(), StatistiquePubBD.class);
                    statsArray.add(stat);
                }
            } catch (JSONException e) {
                Log.e("login", e.getMessage() + "");
            }

            if (! statsArray.isEmpty()) {
                for (StatistiquePubBD s : statsArray) {
                    s.setSent(true);
                    s.save();
                }
            }

            // commit() writes synchronously, so the phone number is stored before the later steps
            // run.
            Utils.getSharedPrefs(activity.getApplicationContext()).edit().putString("tel", activity.userInfo.getTel()).commit();

            LoadPubs.load(activity.getApplicationContext(), true);

            new GcmRegister(activity).execute();
            // Unlike the -2 branch, there is no null check here, so progressDialog must exist
            // before a status of 1 arrives.
            activity.progressDialog.dismiss();

            // If location access is already granted, buildAlertMessageNoGps runs; otherwise the
            // permission is requested first.
            if (PermissionsHelper.canAccessLocation(activity)) {
                activity.buildAlertMessageNoGps();
            } else {
                PermissionsHelper.askLocationPermission(activity);
            }
        }
    }
}
