// Stand-in for the ExoPlayer class ExoPlaybackException, written for this project, with only what the app uses.
package com.google.android.exoplayer2;

/**
 * A playback failure. The stand-in player never raises one.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
