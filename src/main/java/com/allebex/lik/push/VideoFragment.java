package com.allebex.lik.push;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

// video push: plays the push's YouTube video; watched to its end, it is recorded, sent and credited
public class VideoFragment extends Fragment implements YouTubePlayer.PlayerStateChangeListener {
    static Push pushItem;

    YouTubePlayer player;
    String message = "";
    YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = this;
    YouTubePlayer.PlaybackEventListener playbackEventListener = new LoggingPlaybackListener(this);
    ProgressDialog progressDialog;
    boolean statsSent;

    public static Fragment newInstance(Push p) {
        VideoFragment myFragment = new VideoFragment();
        pushItem = p;

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lik_fragment_video, null);
        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.video_player, playerFragment).commit();
        playerFragment.initialize(getString(R.string.youtube_api_key), new VideoInitializedListener(this));
        return v;
    }

    // the sync failed: the statistic stays unsent for the next synchronisation
    void showFallbackMessage() {
        progressDialog.dismiss();
        Utils.afficher_message(getString(R.string.attention),
                getString(R.string.video_fallback_message), getActivity());
    }

    @Override
    public void onVideoEnded() {
        if (statsSent)
            return;
        StatistiquePubBD statistique = new StatistiquePubBD(pushItem.getPushid(), UserInfoDB.getInstance().getIdUser(),
                Utils.getUserPosition(getActivity()), Calendar.getInstance(Locale.FRENCH).getTimeInMillis() + "", "Vu",
                pushItem.gettype(), false);
        statistique.save();
        List<StatistiquePubBD> statistics = new ArrayList<>();
        statistics.add(statistique);
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.video_sending));
        Utils.calculatePointAndUpdateBar(pushItem, getActivity());
        ApiCalls.addStatistiquePub(statistics, new VideoSyncResponseListener(this, statistics), new VideoSyncErrorListener(this));
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String videoId) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }
}
