/*
 * Plays one movie full screen with ExoPlayer, using the stream id and file extension saved in
 * AppPreference together with the stored user name and password. playMovie creates the player on
 * first use and prepares a new source each time, seeking to a saved window and position when one
 * exists. releasePlayer stores that position and the play state, then drops the player. The
 * lifecycle pairs the two: on API 23 and lower the player is released in onPause, above that in
 * onStop, and onResume rebuilds it. Back handling opens StartActivity or VodActivity, depending on
 * the screen name saved in preferences.
 */
package com.ixroto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.ixroto.custom.PlayerEventLogger;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.goldbox.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

public class VodPlayerActivity extends Activity implements Player.EventListener {
    public static final String TAG = VodPlayerActivity.class.getSimpleName();
    /**
     * Created with each new player and attached as its listener, metadata output and audio and
     * video debug listener; cleared on release.
     */
    PlayerEventLogger eventLogger;
    /**
     * The application context, used when the player is built.
     */
    Context context;
    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private BandwidthMeter bandwidthMeter;
    private AppPreference preference;
    private ProgressBar loadingProgress;
    private boolean reloadPending;
    /**
     * Copied from the player on release and applied to the next player, so a paused movie stays
     * paused across a release and rebuild; set back to true in onCreate and onNewIntent.
     */
    private boolean playWhenReady;
    /**
     * -1 means no saved position; playMovie tests only this field to decide whether to seek.
     */
    private int resumeWindow;
    private long resumePosition;

    /**
     * Builds the URL as base + "movie/<user>/<password>/<id>.<ext>"; for example, stream 42 with
     * extension mp4 ends in "/42.mp4".
     */
    private void playMovie(Integer streamId, String movieType) {
        try {
            String streamUrl = ApiMethods.streamBaseUrl + "movie/" + this.preference.getUserName() + "/" + this.preference.getUserPassword() + "/" + streamId + "." + movieType;
            // A player is built only when none exists; otherwise the current one is reused and
            // only given the new source below.
            if (this.player == null) {
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(this.bandwidthMeter);
                DefaultTrackSelector selector = new DefaultTrackSelector(videoTrackSelectionFactory);
                eventLogger = new PlayerEventLogger(selector);
                this.player = ExoPlayerFactory.newSimpleInstance(this.context, selector);
                this.player.addListener(this);
                this.player.addListener(eventLogger);
                this.player.setMetadataOutput(eventLogger);
                this.player.setAudioDebugListener(eventLogger);
                this.player.setVideoDebugListener(eventLogger);
                this.playerView.setPlayer(this.player);
                // Applies the state saved by the last release, or true after onCreate or a new
                // intent.
                this.player.setPlayWhenReady(playWhenReady);
            }
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(streamUrl), dataSourceFactory, extractorsFactory, null, null);
            // continue from the saved position when there is one
            boolean haveResumePosition = this.resumeWindow != -1;
            if (haveResumePosition) {
                // Example: a release at window 0 and 73500 ms gives seekTo(0, 73500), and the
                // prepare below keeps that position because resetPosition is false.
                this.player.seekTo(this.resumeWindow, this.resumePosition);
            }
            // With no saved position, resetPosition is true and playback starts from the
            // beginning; resetState false keeps the player's other state.
            this.player.prepare(videoSource, !haveResumePosition, false);
            this.reloadPending = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The play flag and position must be read before release, since saveResumeState queries the
     * player; setting player to null afterwards is what makes onResume rebuild it.
     */
    private void releasePlayer() {
        try {
            if (this.player != null) {
                playWhenReady = this.player.getPlayWhenReady();
                saveResumeState();
                this.player.release();
                this.player = null;
                this.trackSelector = null;
                this.eventLogger = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveResumeState() {
        this.resumeWindow = this.player.getCurrentWindowIndex();
        // Negative positions are clamped to 0, so a later seekTo never receives a negative time.
        this.resumePosition = Math.max(0, this.player.getCurrentPosition());
        Log.i("PLAYERLOG", "UPDATE RESUME POSTION EXECUTE");
    }

    private void clearResumeState() {
        this.resumeWindow = -1;
        // Reset together with resumeWindow, though only resumeWindow is tested before seeking.
        this.resumePosition = -9223372036854775807L;
        Log.i("PLAYERLOG", "CALL CLEAR RESUME POSITION");
    }

    /**
     * Serves the on-screen back button: it releases the player first, then opens the screen named
     * in preferences. A name other than the two checked opens nothing, and this activity is not
     * finished here.
     */
    private void goBack() {
        try {
            releasePlayer();
            if (this.preference.getActivityNames().equals("START_ACTIVITY")) {
                startActivity(new Intent(this, StartActivity.class));
            }
            if (this.preference.getActivityNames().equals("VOD_ACTIVITY")) {
                startActivity(new Intent(this, VodActivity.class));
            }
        } catch (Exception e) {
            // Failures, for example equals throwing because the saved screen name is null, are
            // only logged.
            Log.i("PLAYERLOG", "PLAYER BACK TO  MOVIE LIST " + e.getMessage());
        }
    }

    /**
     * Every Player.EventListener callback below is empty, so state changes and errors are not
     * acted on here; logging goes through eventLogger.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the player is released and its position saved whenever the
        // activity closes through finish.
        releasePlayer();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        this.context = getApplicationContext();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fresh start: play as soon as ready, with no resume position.
        this.playWhenReady = true;
        clearResumeState();
        this.bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter doubles as transfer listener, so each download feeds the estimate
        // that AdaptiveTrackSelection reads.
        this.dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) this.bandwidthMeter);
        this.preference = new AppPreference(getApplicationContext());
        this.playerView = findViewById(R.id.player_view);
        this.playerView.requestFocus();
        // exo_back is looked up inside the player view's controls and routed to goBack.
        this.playerView.findViewById(R.id.exo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodPlayerActivity.this.goBack();
            }
        });
        this.loadingProgress = findViewById(R.id.loadingVideoProgress);
        this.loadingProgress.setVisibility(View.GONE);
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(this.bandwidthMeter);
        this.trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        try {
            // On API 23 and lower, onResume calls playMovie again right after this; the player
            // then already exists, so it is reused and prepared a second time from the start.
            playMovie(this.preference.getMovieStreamId(), this.preference.getMovieStreamExtension());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike goBack, this branch does not release the player itself; super.onKeyDown leaves
        // the normal back handling in place, and that handling finishes the activity and so
        // reaches releasePlayer in finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            try {

                if (this.preference.getActivityNames().equals("START_ACTIVITY")) {
                    startActivity(new Intent(this, StartActivity.class));
                }

                if (this.preference.getActivityNames().equals("VOD_ACTIVITY")) {
                    startActivity(new Intent(this, VodActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Releases and resets so the movie now named in preferences starts from its beginning; the
        // onResume that follows finds a null player and calls playMovie.
        releasePlayer();
        this.playWhenReady = true;
        clearResumeState();
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // API 23 and lower release on pause; newer versions keep the player while paused and
        // release it in onStop instead.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds after either release path: always on API 23 and lower, and on newer versions
        // only when onStop has released the player.
        if (Util.SDK_INT <= 23 || this.player == null) {
            playMovie(this.preference.getMovieStreamId(), this.preference.getMovieStreamExtension());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Counterpart of the API check in onPause, so each version releases exactly once per pause
        // and stop cycle.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
