// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (not served): a framework
// fragment showing a plain view as the player. initialize hands the listener a player once the
// fragment has its view; a loaded video is shown as the view's content description.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;
    private boolean restored;
    private String videoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        videoId = savedInstanceState == null ? null : savedInstanceState.getString("videoId");
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setContentDescription(videoId);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoId", videoId);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
        if (getView() != null) {
            deliver();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            deliver();
        }
    }

    private void deliver() {
        YouTubePlayer.OnInitializedListener l = listener;
        listener = null;
        l.onInitializationSuccess(this, id -> {
            videoId = id;
            getView().setContentDescription(id);
        }, restored);
    }
}
