// Stand-in for the ExoPlayer class BandwidthMeter, written for this project, with only what the app uses.
package com.google.android.exoplayer2.upstream;

/**
 * Marker type for what AdaptiveTrackSelection.Factory takes.
 */
public interface BandwidthMeter {
}
