/*
 * Holds the child views of one recharge list row so they can be reached without repeated lookups;
 * it has no behaviour of its own.
 */
package com.allebex.lik.ads;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class LikBoxViewHolder {
	TextView dateText;
	TextView amountText;
	TextView phoneText;
	TextView operatorText;
	TextView statusText;
	Button giftButton;
	Button callButton;
	Button sendButton;
	TextView nameText;
	CheckBox selectCheckBox;
	LinearLayout buttonLayout;
	View divider;
}
