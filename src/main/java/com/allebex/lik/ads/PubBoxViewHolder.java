/*
 * Holds the child views of one push list row; it carries no logic of its own.
 */
package com.allebex.lik.ads;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PubBoxViewHolder {
	RelativeLayout container;
	ImageView iconImage;
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	ImageView statusImage;
}
