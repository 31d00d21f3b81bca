/*
 * Handles the server's reply to a contact message. It closes the progress dialog, parses the body
 * as JSON and shows the success alert only when the status field equals "1". Any other status, a
 * body that is not JSON or a missing status field leads to the failure alert, which only closes.
 */
package com.allebex.lik.help;

import com.android.volley.Response;

import org.json.JSONObject;

import com.allebex.lik.R;

class ContactResponseListener implements Response.Listener<String> {
    final ContactFragment fragment;

    ContactResponseListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            fragment.progressDialog.dismiss();
            JSONObject job = new JSONObject(response);
            String resultat = job.getString("status");

            // Compared as text, so a status of "0" or "2" counts as failure just like a parse
            // error.
            if (resultat.equals("1")) {
                // true here makes the OK button leave the contact screen.
                fragment.showAlert(fragment.getResources().getString(R.string.dialog_title_validation_send_message),
                        fragment.getResources().getString(R.string.dialog_validation_send_message), true);

            } else
                fragment.showAlert(fragment.getResources().getString(R.string.dialog_title_validation_send_message_failed),
                        fragment.getResources().getString(R.string.dialog_validation_send_message_failed), false);

        } catch (Exception e) {
            fragment.showAlert(fragment.getResources().getString(R.string.dialog_title_validation_send_message_failed),
                    fragment.getResources().getString(R.string.dialog_validation_send_message_failed), false);
        }
    }
}
