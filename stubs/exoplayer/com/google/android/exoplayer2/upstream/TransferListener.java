// Stand-in for the ExoPlayer class TransferListener, written for this project, with only what the app uses.
package com.google.android.exoplayer2.upstream;

/**
 * Marker type for what DefaultDataSourceFactory takes; nothing transfers in the stand-in.
 */
public interface TransferListener {
}
