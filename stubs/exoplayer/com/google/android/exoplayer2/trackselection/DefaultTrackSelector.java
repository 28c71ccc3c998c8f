// Stand-in for the ExoPlayer class DefaultTrackSelector, written for this project, with only what the app uses.
package com.google.android.exoplayer2.trackselection;

/**
 * Keeps the factory it was given. It selects nothing.
 */
public class DefaultTrackSelector extends TrackSelector {
    private final AdaptiveTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
