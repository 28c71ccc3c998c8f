/*
 * Logs ExoPlayer events under one tag: each Player.EventListener callback writes a debug line, and
 * player errors go out at error level with their stack trace. Playback states are turned into
 * readable names by stateName, while other values such as repeat mode are logged as raw ints.
 */
package com.ixroto.custom;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Writes one log line per player event. The metadata, audio and video listener types carry no
 * callbacks, so only the Player.EventListener events are logged.
 */
public class PlayerEventLogger implements Player.EventListener, MetadataRenderer.Output,
        AudioRendererEventListener, VideoRendererEventListener {
    private static final String TAG = "PlayerEventLogger";

    /**
     * Given once at construction and final, so a logger stays tied to the one selector it was
     * built with.
     */
    private final DefaultTrackSelector trackSelector;

    public PlayerEventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // String concatenation prints "null" for a missing manifest rather than throwing.
        Log.d(TAG, "timelineChanged manifest=" + manifest);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "tracksChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loadingChanged isLoading=" + isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The int state goes through stateName, so Player.STATE_READY logs as "READY" and an
        // unknown value as "?".
        Log.d(TAG, "stateChanged playWhenReady=" + playWhenReady + " state=" + stateName(playbackState));
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Logged as the raw int; repeat modes are not mapped to names.
        Log.d(TAG, "repeatModeChanged repeatMode=" + repeatMode);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Passing the exception as the third argument makes Log.e print its stack trace as well as
        // the message.
        Log.e(TAG, "playerError", error);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParametersChanged");
    }

    /**
     * Any value outside the four Player states is shown as "?".
     */
    private static String stateName(int state) {
        // Matches the Player state constants so the log reads BUFFERING instead of a bare number.
        switch (state) {
            case Player.STATE_IDLE:
                return "IDLE";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
            default:
                return "?";
        }
    }
}
