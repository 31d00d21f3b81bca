/*
 * Image loading callbacks for one push's picture. A placeholder drawable is shown when loading
 * starts, is cancelled or fails. A loaded image gets a colour filter chosen from the push's state.
 * One listener is built per push, so the state read is that of the row it was made for.
 */
package com.allebex.lik.ads;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.util.DateTimeUtil;

class PushImageLoadingListener implements ImageLoadingListener {
	final PubBoxAdapter adapter;
	final Push push;
	PushImageLoadingListener(PubBoxAdapter adapter, Push push) {
		this.adapter = adapter; this.push = push;
	}

	/** Is called when image loading task was started */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		((ImageView) view).setImageResource(R.drawable.push_placeholder);
	}

	/** Is called when the image was loaded successfully; greys it out once expired or consumed */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ColorMatrix matrix = new ColorMatrix();
		// Full colour needs both a positive getTimeExpiration result and a consumed flag other
		// than 1. For example, a push whose consumed flag is 1 is shown in greyscale whatever its
		// date.
		if (DateTimeUtil.getTimeExpiration(push.getCpExpirationDate()) > 0 && push.isConsumed() != 1) {
			matrix.setSaturation(1);
		} else {
			// Saturation 0 removes all colour, leaving a greyscale image.
			matrix.setSaturation(0);
		}
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		((ImageView) view).setColorFilter(colorFilter);
	}

	/** Is called when image loading task was cancelled */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		((ImageView) view).setImageResource(R.drawable.push_placeholder);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.push_placeholder);
	}
}
