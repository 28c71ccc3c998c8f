// Stand-in for the ExoPlayer class SimpleExoPlayer, written for this project, with only what the app uses.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the prepared source, the play-when-ready flag, the window index and the position, and
 * reports state changes to its listeners. It decodes nothing, so it never reaches STATE_READY on
 * its own.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArrayList<Player.EventListener> listeners =
            new CopyOnWriteArrayList<Player.EventListener>();
    private MetadataRenderer.Output metadataOutput;
    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setMetadataOutput(MetadataRenderer.Output output) {
        this.metadataOutput = output;
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        this.audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        this.videoDebugListener = listener;
    }

    /**
     * Listeners hear of it only when the flag actually changes.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /**
     * resetPosition true clears the window index and position to 0; false keeps an earlier seek.
     * resetState has nothing to clear here, since the stand-in holds no timeline or tracks.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        playbackState = STATE_BUFFERING;
        notifyStateChanged();
    }

    /**
     * Drops the source and goes back to idle. The window index and position stay readable.
     */
    public void release() {
        mediaSource = null;
        if (playbackState != STATE_IDLE) {
            playbackState = STATE_IDLE;
            notifyStateChanged();
        }
        listeners.clear();
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * For tests: the Uri of the last prepared ExtractorMediaSource, null before prepare or after
     * release.
     */
    public Uri getMediaUri() {
        if (mediaSource instanceof ExtractorMediaSource) {
            return ((ExtractorMediaSource) mediaSource).getUri();
        }
        return null;
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
