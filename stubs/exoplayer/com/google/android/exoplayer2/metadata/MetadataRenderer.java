// Stand-in for the ExoPlayer class MetadataRenderer, written for this project, with only what the app uses.
package com.google.android.exoplayer2.metadata;

/**
 * Holds only the Output listener type; the stand-in player never calls it.
 */
public final class MetadataRenderer {
    private MetadataRenderer() {
    }

    public interface Output {
    }
}
