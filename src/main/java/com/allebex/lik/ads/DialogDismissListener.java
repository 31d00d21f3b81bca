/*
 * Dialog button handler that closes the dialog it was clicked in, and does nothing when given a
 * null dialog.
 */
package com.allebex.lik.ads;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final LikBoxAdapter adapter;
	DialogDismissListener(LikBoxAdapter adapter) { this.adapter = adapter; }
	@Override
	public void onClick(DialogInterface dialog, int which) { if (dialog != null) dialog.dismiss(); }
}
