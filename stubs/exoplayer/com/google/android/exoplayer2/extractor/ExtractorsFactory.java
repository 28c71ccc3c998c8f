// Stand-in for the ExoPlayer class ExtractorsFactory, written for this project, with only what the app uses.
package com.google.android.exoplayer2.extractor;

/**
 * Marker type for what ExtractorMediaSource takes.
 */
public interface ExtractorsFactory {
}
