/*
 * Dialog button handler that dismisses the clicked dialog and nothing more; the dialog passed in
 * must not be null.
 */
package com.allebex.lik.ads;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PubActivity activity;
	DismissDialogListener(PubActivity activity) { this.activity = activity; }
	@Override
	public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
