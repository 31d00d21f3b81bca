// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not served): initialize hands the
// listener a StandInPlayer at once; the view is an empty black frame.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private StandInPlayer player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            player.release();
        }
        player = new StandInPlayer();
        // The key is ignored and success comes at once, while the real fragment checks the key
        // through the YouTube app and may fail.
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
