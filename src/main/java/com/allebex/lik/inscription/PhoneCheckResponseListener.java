/*
 * Reads the server's answer to a phone check started by PhoneTextWatcher, after closing its
 * progress dialog. Statuses 1 and -4 reject the number: each shows a toast, stores the same text
 * in validationMessage and sets phoneEnabled to false.
 */
package com.allebex.lik.inscription;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;

class PhoneCheckResponseListener implements Listener<String> {
  final PhoneTextWatcher phoneWatcher;

  PhoneCheckResponseListener(PhoneTextWatcher phoneWatcher) {
    this.phoneWatcher = phoneWatcher;
  }

  @Override
  public void onResponse(String response) {
    Log.e("profil", "rep: " + response);
    phoneWatcher.fragment.progressDialog.dismiss();
    ResponseApiModel reponse = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
    // The toast disappears, but validationMessage keeps the same reason on the fragment
    // afterwards.
    if (reponse.getStatus().equals("1")) {
      //deja existe
      Toast.makeText(phoneWatcher.fragment.getActivity(),
              R.string.phone_already_in_db,
              Toast.LENGTH_SHORT)
              .show();
      phoneWatcher.fragment.validationMessage = phoneWatcher.fragment.getString(R.string.phone_already_in_db);
      phoneWatcher.fragment.phoneEnabled = false;

    } else if (reponse.getStatus().equals("-4")) {
      Toast.makeText(phoneWatcher.fragment.getActivity(),
              R.string.phone_not_parrain,
              Toast.LENGTH_SHORT)
              .show();
      phoneWatcher.fragment.validationMessage = phoneWatcher.fragment.getString(R.string.phone_not_parrain);
      phoneWatcher.fragment.phoneEnabled = false;

    } else {

      phoneWatcher.fragment.phoneEnabled = true;

    }

  }
}
