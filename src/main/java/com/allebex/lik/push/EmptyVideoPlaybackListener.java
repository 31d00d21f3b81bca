/*
 * Implements the YouTube playback callbacks with empty bodies, so buffering, pause, play, seek and
 * stop events have no effect.
 */
package com.allebex.lik.push;

import com.google.android.youtube.player.YouTubePlayer;

// ignores all playback events
class EmptyVideoPlaybackListener implements YouTubePlayer.PlaybackEventListener {
    /**
     * Kept from the constructor but not read by any callback here.
     */
    final PushVideoFragment fragment;

    EmptyVideoPlaybackListener(PushVideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onBuffering(boolean buffering) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSeekTo(int milli) {
    }

    @Override
    public void onStopped() {
    }
}
