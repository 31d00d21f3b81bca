/*
 * Handles a failed contact request by dismissing the progress dialog that sendMessage opened, then
 * showing the failure alert, whose OK button only closes it.
 */
package com.allebex.lik.help;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.allebex.lik.R;

class ContactErrorListener implements Response.ErrorListener {
    final ContactFragment fragment;

    ContactErrorListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressDialog.dismiss();
        fragment.showAlert(fragment.getResources().getString(R.string.dialog_title_validation_send_message_failed),
                fragment.getResources().getString(R.string.dialog_validation_send_message_failed), false);
    }
}
