// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): whether
// the YouTube player service can be used.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
