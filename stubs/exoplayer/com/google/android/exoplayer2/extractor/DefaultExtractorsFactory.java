// Stand-in for the ExoPlayer class DefaultExtractorsFactory, written for this project, with only what the app uses.
package com.google.android.exoplayer2.extractor;

/**
 * Creates nothing: the stand-in reads no media.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
