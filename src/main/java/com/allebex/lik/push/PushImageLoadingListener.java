package com.allebex.lik.push;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allebex.lik.R;

// puts the push's image on the image screen, or the default screen when it cannot be had
class PushImageLoadingListener implements ImageLoadingListener {
    final PushImageFragment fragment;

    PushImageLoadingListener(PushImageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Success, failure and cancel all end here, so the spinner is always hidden and the layout
     * shown.
     */
    private void show(Drawable background) {
        fragment.layout.setBackground(background);
        fragment.layout.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        show(new BitmapDrawable(fragment.getResources(), loadedImage));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancel both fall back to the same alert drawable, so the screen is never
        // left without a background.
        show(fragment.getResources().getDrawable(R.drawable.lik_alert_scren));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        show(fragment.getResources().getDrawable(R.drawable.lik_alert_scren));
    }
}
