// Stand-in for the ExoPlayer class PlaybackParameters, written for this project, with only what the app uses.
package com.google.android.exoplayer2;

/**
 * Carries no values: the app only receives it in a callback.
 */
public class PlaybackParameters {
}
