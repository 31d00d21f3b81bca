/*
 * When the phone-number check request fails, closes the watcher's progress dialog, restores the
 * stored number, re-enables the phone and shows a toast.
 */
package com.allebex.lik.inscription;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class PhoneCheckErrorListener implements ErrorListener {
  final PhoneTextWatcher phoneWatcher;

  PhoneCheckErrorListener(PhoneTextWatcher phoneWatcher) {
    this.phoneWatcher = phoneWatcher;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    phoneWatcher.fragment.progressDialog.dismiss();
    // Setting the text fires PhoneTextWatcher again. A 10-character stored number equals itself
    // there, so no second request is sent.
    phoneWatcher.fragment.phoneInput.setText(phoneWatcher.fragment.userInfo.getTel());
    phoneWatcher.fragment.phoneEnabled = true;

    Toast.makeText(phoneWatcher.fragment.getActivity(), R.string.phone_must_start_with_zero, Toast.LENGTH_SHORT).show();
  }
}
