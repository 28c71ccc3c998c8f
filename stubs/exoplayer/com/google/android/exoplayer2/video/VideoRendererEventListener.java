// Stand-in for the ExoPlayer class VideoRendererEventListener, written for this project, with only what the app uses.
package com.google.android.exoplayer2.video;

/**
 * Empty: the stand-in player decodes no video and never calls it.
 */
public interface VideoRendererEventListener {
}
