// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): why a player did not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, UNKNOWN_ERROR, SERVICE_MISSING, NETWORK_ERROR, DEVELOPER_KEY_INVALID
}
