/*
 * Records each YouTube playback event by appending it to the owning fragment's shared message
 * string and logging that whole text. A seek to any position after the start also shows a warning
 * dialog and sends the player back to zero, so the video cannot be skipped ahead.
 */
package com.allebex.lik.push;

import android.util.Log;

import com.google.android.youtube.player.YouTubePlayer;
import com.allebex.lik.R;
import com.allebex.lik.util.Utils;

final class LoggingPlaybackListener implements YouTubePlayer.PlaybackEventListener {
    final VideoFragment fragment;

    LoggingPlaybackListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    private void appendLog(String logMessage) {
        // The message is only appended to here and never cleared, so each log call prints the full
        // history of events so far.
        fragment.message += "MyPlaybackEventListener\n-" + logMessage + "\n\n=====";
        Log.i("videoFragment", fragment.message);
    }

    @Override
    public void onBuffering(boolean buffering) {
        appendLog("onBuffering(): " + String.valueOf(buffering));
    }

    @Override
    public void onPaused() {
        appendLog("onPaused()");
    }

    @Override
    public void onPlaying() {
        appendLog("onPlaying()");
    }

    @Override
    public void onSeekTo(int milli) {
        appendLog("onSeekTo(): " + String.valueOf(milli));
        // A seek to 0, such as the rewind below, is only logged; any positive position triggers
        // the warning and the rewind.
        if (milli > 0) {
            Utils.afficher_message(fragment.getResources().getString(R.string.alert_dialog_title_warning),
                    fragment.getResources().getString(R.string.alert_dialog_message_warning),
                    fragment.getActivity());
            // fragment.player is assigned in VideoInitializedListener before this listener is
            // attached to it, so it is set whenever these events arrive.
            fragment.player.seekToMillis(0);
        }

    }

    @Override
    public void onStopped() {
        appendLog("onStopped()");
    }
}
