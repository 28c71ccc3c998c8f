// Stand-in for the ExoPlayer class AudioRendererEventListener, written for this project, with only what the app uses.
package com.google.android.exoplayer2.audio;

/**
 * Empty: the stand-in player decodes no audio and never calls it.
 */
public interface AudioRendererEventListener {
}
