// Stand-in for the ExoPlayer class DataSource, written for this project, with only what the app uses.
package com.google.android.exoplayer2.upstream;

/**
 * Holds only the Factory type the app passes around; the stand-in opens no data.
 */
public interface DataSource {
    interface Factory {
    }
}
