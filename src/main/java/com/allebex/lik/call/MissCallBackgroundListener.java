package com.allebex.lik.call;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sets a loaded ad bitmap as the background of MissCallActivity's root layout once the image
 * loader finishes. The loader is given no target view, so this callback is where the image gets
 * shown. Below API level 16 it uses setBackgroundDrawable, because setBackground is only available
 * from that level.
 */
class MissCallBackgroundListener extends SimpleImageLoadingListener {
   final MissCallActivity activity;

   MissCallBackgroundListener(MissCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      super.onLoadingComplete(imageUri, view, bitmap);
      if(Build.VERSION.SDK_INT < 16) {
         this.activity.root.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), bitmap));
      } else {
         this.activity.root.setBackground(new BitmapDrawable(this.activity.getResources(), bitmap));
      }

   }
}
