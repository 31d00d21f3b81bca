/*
 * Checks the profile phone field after each edit. A 10-character entry equal to the user's current
 * number is accepted at once. Any other 10-character entry must start with 06 or 07 and is then
 * sent to the server, whose reply listeners set phoneEnabled. Every other length disables the
 * phone.
 */
package com.allebex.lik.inscription;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;

class PhoneTextWatcher implements TextWatcher {
  final ProfilUserFragment fragment;

  PhoneTextWatcher(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // The two bounds together mean a length of exactly 10; for example, 9 or 11 characters reach
    // the else branch.
    if ((s.length() >= 10) && (s.length() <= 10)) {
      // check existence of this number on the server if
      // the number is different than the current number only
      if (s.length() == 10 && s.toString().equals(fragment.userInfo.getTel())) {
        fragment.phoneEnabled = true;
      } else if (s.length() == 10 && !s.toString().equals(fragment.userInfo.getTel())) {
        if (!(
                s.toString().startsWith("06") ||
                        s.toString().startsWith("07")))
        {
          Toast.makeText(fragment.getActivity(),
                  fragment.getString(R.string.phone_must_start_with_zero),
                  Toast.LENGTH_SHORT)
                  .show();
          fragment.validationMessage = fragment.getString(R.string.phone_must_start_with_zero);
          fragment.phoneEnabled = false;

        } else {
          // A new non-cancelable dialog is stored on the fragment, where both reply listeners
          // dismiss it. phoneEnabled keeps its previous value until the reply arrives.
          fragment.progressDialog = new ProgressDialog(fragment.getActivity());
          fragment.progressDialog.setMessage(fragment.getActivity().getString(R.string.checking_phone_num));
          fragment.progressDialog.setIndeterminate(false);
          fragment.progressDialog.setCancelable(false);
          fragment.progressDialog.show();
          ApiCalls.CheckNumTelParrin(s.toString(),
                  new PhoneCheckResponseListener(this),
                  new PhoneCheckErrorListener(this));
        }
      }
    } else {
      fragment.phoneEnabled = false;
    }

  }
}
