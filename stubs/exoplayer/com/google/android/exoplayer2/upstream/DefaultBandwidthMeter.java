// Stand-in for the ExoPlayer class DefaultBandwidthMeter, written for this project, with only what the app uses.
package com.google.android.exoplayer2.upstream;

/**
 * Measures nothing. It is both meter and transfer listener, as the app casts it to the latter.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
