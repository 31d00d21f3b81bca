/*
 * On a failed profile update request, dismisses the fragment's progress dialog and shows the
 * generic try-again alert.
 */
package com.allebex.lik.inscription;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class ProfilUpdateErrorListener implements ErrorListener {
  final ProfilUserFragment fragment;

  ProfilUpdateErrorListener(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Any exception is swallowed, including a null dialog or getResources on a detached fragment.
    try {
      fragment.progressDialog.dismiss();
      fragment.showAlert(fragment.getResources().getString(R.string.attention), fragment.getResources().getString(R.string.une_err_est_survenue_try_again_later));

    } catch (Exception e) {

    }
  }
}
