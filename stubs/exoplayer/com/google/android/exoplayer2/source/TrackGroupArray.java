// Stand-in for the ExoPlayer class TrackGroupArray, written for this project, with only what the app uses.
package com.google.android.exoplayer2.source;

/**
 * Carries no values: the app only receives it in a callback.
 */
public final class TrackGroupArray {
}
