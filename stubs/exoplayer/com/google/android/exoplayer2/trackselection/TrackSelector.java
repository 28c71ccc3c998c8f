// Stand-in for the ExoPlayer class TrackSelector, written for this project, with only what the app uses.
package com.google.android.exoplayer2.trackselection;

/**
 * Supertype of what ExoPlayerFactory.newSimpleInstance takes.
 */
public abstract class TrackSelector {
}
