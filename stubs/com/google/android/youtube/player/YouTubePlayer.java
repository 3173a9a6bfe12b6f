// Stand-in for the YouTube Android Player API's YouTubePlayer (not served): the player that a
// YouTubePlayerFragment hands to its listener once initialized.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Loads the video and starts playing it. */
    void loadVideo(String videoId);

    /** A view or fragment that hosts a player. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
