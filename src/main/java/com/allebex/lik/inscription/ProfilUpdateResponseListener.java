/*
 * Handles the profile update reply: it dismisses the progress dialog if there is one, then shows
 * one alert based on the status. Status 1 with a parsed user saves it and shows success, -6 shows
 * the SIM-account alert, and every other case shows the generic try-again alert.
 */
package com.allebex.lik.inscription;

import com.android.volley.Response.Listener;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

class ProfilUpdateResponseListener implements Listener<String> {
  final ProfilUserFragment fragment;

  ProfilUpdateResponseListener(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    if (fragment.progressDialog != null)
      fragment.progressDialog.dismiss();

    try {

      ResponseApiModel reponse = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
      // gets the json and save it in the db
      if (reponse.getStatus().equals("1")) {

        // Gson returns null for null data, so a status of 1 without a user is reported as a
        // failure instead of being saved.
        UserInfoDB userUpdated = ApiCalls.getGson().fromJson(reponse.getData(), UserInfoDB.class);
        if(userUpdated != null){
          Utils.updateUserInstance(userUpdated, fragment.getActivity());
          LIKApplication.track("update", "id user : " + userUpdated.getIdUser());

          fragment.showAlert(fragment.getResources().getString(R.string.succes), fragment.getResources().getString(R.string.profil_updated));
        }else{
          fragment.showAlert(fragment.getResources().getString(R.string.attention), fragment.getResources().getString(R.string.une_err_est_survenue_try_again_later));
        }

      } else if (reponse.getStatus().equals("-6")) {

        fragment.showAlert(fragment.getResources().getString(R.string.attention), fragment.getResources().getString(R.string.compte_exist_sim));

      } else {
        fragment.showAlert(fragment.getResources().getString(R.string.attention), fragment.getResources().getString(R.string.une_err_est_survenue_try_again_later));
      }

    } catch (Exception ex) {
      // Parsing errors or a null status land here. The isAdded check avoids getResources on a
      // detached fragment, which would throw outside this try block.
      if (fragment.isAdded())
        fragment.showAlert(fragment.getResources().getString(R.string.attention), fragment.getResources().getString(R.string.une_err_est_survenue_try_again_later));
    }
  }
}
