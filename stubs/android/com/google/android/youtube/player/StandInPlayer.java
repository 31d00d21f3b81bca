// Stand-in YouTube player (no video is shown): every cued video lasts DURATION_MILLIS and plays on the main
// looper's clock; the listeners hear of each change on the main looper, as from the real player service.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

final class StandInPlayer implements YouTubePlayer {
    /**
     * Every video lasts this long here, so a cued video of any length plays for 30 seconds.
     */
    static final int DURATION_MILLIS = 30000;
    private static final int LOADED = 0, PLAYING = 1, PAUSED = 2, SEEK = 3, ENDED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Event(ENDED, 0);
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean playing;
    private int position;
    private long startedAt;

    private final class Event implements Runnable {
        final int kind;
        final int arg;

        Event(int kind, int arg) {
            this.kind = kind;
            this.arg = arg;
        }

        @Override
        public void run() {
            PlayerStateChangeListener s = stateListener;
            PlaybackEventListener p = playbackListener;
            // This player never calls onBuffering, onAdStarted or onError, which the real player
            // can report.
            switch (kind) {
                case LOADED:
                    if (s != null) { s.onLoading(); s.onLoaded(videoId); }
                    break;
                case PLAYING:
                    if (p != null) p.onPlaying();
                    if (s != null && arg == 0) s.onVideoStarted();
                    break;
                case PAUSED:
                    if (p != null) p.onPaused();
                    break;
                case SEEK:
                    if (p != null) p.onSeekTo(arg);
                    break;
                case ENDED:
                    playing = false;
                    position = DURATION_MILLIS;
                    if (p != null) p.onStopped();
                    if (s != null) s.onVideoEnded();
                    break;
            }
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        stateListener = null;
        playbackListener = null;
        playing = false;
    }

    @Override
    public void cueVideo(String id) {
        handler.removeCallbacks(end);
        videoId = id;
        playing = false;
        position = 0;
        handler.post(new Event(LOADED, 0));
    }

    @Override
    public void loadVideo(String id) {
        cueVideo(id);
        play();
    }

    @Override
    public void play() {
        if (videoId == null || playing) return;
        if (position >= DURATION_MILLIS) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, DURATION_MILLIS - position);
        handler.post(new Event(PLAYING, position));
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(end);
        handler.post(new Event(PAUSED, 0));
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentTimeMillis() {
        return playing ? (int) Math.min(DURATION_MILLIS, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    @Override
    public int getDurationMillis() {
        // Any cued id gives 30000 here, while the real player gives the video's own length.
        return videoId == null ? 0 : DURATION_MILLIS;
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        position = Math.max(0, Math.min(DURATION_MILLIS, milliSeconds));
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(end);
            handler.postDelayed(end, DURATION_MILLIS - position);
        }
        handler.post(new Event(SEEK, milliSeconds));
    }

    /**
     * Ignored here because no controls are drawn, while the real player changes its controls.
     */
    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }
}
