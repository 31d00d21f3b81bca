/*
 * Screen for an image push. It loads the image at the push's data URL and hands the result to a
 * PushImageLoadingListener. Without a push, it shows the fallback alert drawable and hides the
 * progress bar. The push comes from a static field set by newInstance.
 */
package com.allebex.lik.push;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;

public class PushImageFragment extends Fragment {
    LinearLayout layout;
    ProgressBar progressBar;
    static Push push;

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    public static Fragment newInstance(Push p) {
        PushImageFragment myFragment = new PushImageFragment();
        push = p;

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lik_fragment_image, null);
        progressBar = (ProgressBar) v.findViewById(R.id.push_event_image_progress);
        layout = (LinearLayout) v.findViewById(R.id.lik_alert_layout);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (push != null) {
            imageLoader = ImageLoader.getInstance();
            // Memory and disk caching are both off, so each display downloads the image again.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .resetViewBeforeLoading(true)
                    .build();

            // loadImage is asynchronous; showing the bitmap is left to PushImageLoadingListener,
            // which receives this fragment.
            imageLoader.loadImage(push.getdata(), displayOptions, new PushImageLoadingListener(this));

        } else {
            layout.setVisibility(View.VISIBLE);
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.lik_alert_scren));
            } else {
                layout.setBackground(getResources().getDrawable(R.drawable.lik_alert_scren));
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
