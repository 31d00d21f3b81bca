/*
 * Handles the OK button of the contact screen's alert dialog. After a failed or refused send it
 * only closes the dialog. After a successful send it either removes the contact fragment, when the
 * screen was opened from login, or replaces the main container with the main screen.
 */
package com.allebex.lik.help;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.allebex.lik.R;
import com.allebex.lik.ads.MainFragment;

class ContactDialogClickListener implements DialogInterface.OnClickListener {
    final ContactFragment fragment;
    final boolean finishOnSuccess;

    /**
     * finishOnSuccess comes from showAlert and is true only for the success alert.
     */
    ContactDialogClickListener(ContactFragment fragment, boolean finishOnSuccess) {
        this.fragment = fragment;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishOnSuccess) {
            if (fragment.fromLogin) {
                dialog.cancel();
                fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } else {
                FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_container, new MainFragment());
                transaction.commit();
            }
        } else {
            dialog.cancel();
        }
    }
}
