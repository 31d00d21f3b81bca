// Stand-in for the YouTube Android Player API's YouTubePlayer (not served; a player is a renderer): the player
// interface and its listener types. StandInPlayer is the implementation YouTubePlayerSupportFragment hands out.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NETWORK_ERROR, NOT_PLAYABLE, INTERNAL_ERROR, UNKNOWN
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    void release();

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    int getCurrentTimeMillis();

    int getDurationMillis();

    void seekToMillis(int milliSeconds);

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);
}
