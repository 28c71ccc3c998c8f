// Stand-in for the ExoPlayer class MediaSource, written for this project, with only what the app uses.
package com.google.android.exoplayer2.source;

/**
 * What SimpleExoPlayer.prepare takes.
 */
public interface MediaSource {
}
