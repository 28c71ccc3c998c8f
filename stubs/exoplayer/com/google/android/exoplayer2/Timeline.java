// Stand-in for the ExoPlayer class Timeline, written for this project, with only what the app uses.
package com.google.android.exoplayer2;

/**
 * Carries no values: the app only receives it in a callback.
 */
public class Timeline {
}
