package com.allebex.lik.push;

import android.support.v4.app.Fragment;

import com.allebex.lik.newmodel.Push;

// the video screen with seeks allowed
public class PushVideoFragment extends VideoFragment {
    public PushVideoFragment() {
        playbackEventListener = new EmptyVideoPlaybackListener(this);
    }

    public static Fragment newInstance(Push p) {
        pushItem = p;
        return new PushVideoFragment();
    }
}
