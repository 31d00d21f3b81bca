/*
 * Guards the send button. It refuses to send when the message or the phone field is empty, or when
 * there is no internet connection, and shows an alert in each case. Only when both checks pass
 * does it call sendMessage.
 */
package com.allebex.lik.help;

import android.text.TextUtils;
import android.view.View;

import com.allebex.lik.R;
import com.allebex.lik.util.ConnectionDetector;

class ContactSendClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactSendClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.messageField.getText().toString()) || TextUtils.isEmpty(fragment.phoneField.getText().toString())) { // On vérifie que le message et le numéro de téléphone ne sont pas vides
            fragment.showAlert(fragment.getResources().getString(R.string.dialog_title_numbervalidation),
                    fragment.getString(R.string.dialog_numbervalidation), false);
        } else {
            if (ConnectionDetector.isConnectingToInternet()) { // On vérifie que l'utilisateur est connecté à internet
                fragment.sendMessage();
            } else {
                // Reuses the validation title with the connection message; false keeps the screen
                // open after OK.
                fragment.showAlert(fragment.getResources().getString(R.string.dialog_title_numbervalidation),
                        fragment.getString(R.string.alert_internet_connection), false);
            }
        }
    }
}
