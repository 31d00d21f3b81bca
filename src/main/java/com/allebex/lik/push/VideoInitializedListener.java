/*
 * Completes the YouTube player setup for the video fragment. On success it stores the player on
 * the fragment, then either cues the video from the static pushItem data or, for a restored
 * player, resumes playback, and finally attaches the fragment's state-change and playback
 * listeners. Failure only shows a short toast.
 */
package com.allebex.lik.push;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class VideoInitializedListener implements YouTubePlayer.OnInitializedListener {
    final VideoFragment fragment;

    VideoInitializedListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(fragment.getActivity(), "load error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        fragment.player = player;
        if (!wasRestored) {
            // The data may hold extra fields after a ';' and only the first part is cued:
            // "abc;xyz" cues "abc". Without a ';' the whole string is used.
            if (VideoFragment.pushItem.getdata().contains(";")) {
                String[] split = VideoFragment.pushItem.getdata().split(";");
                fragment.player.cueVideo(split[0]);
            } else {
                fragment.player.cueVideo(VideoFragment.pushItem.getdata());
            }
        } else {
            fragment.player.play();
        }
        // The listeners and the player style are set on every successful initialization, restored
        // or not.
        fragment.player.setPlayerStateChangeListener(fragment.playerStateChangeListener);
        fragment.player.setPlaybackEventListener(fragment.playbackEventListener);
        fragment.player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
    }
}
