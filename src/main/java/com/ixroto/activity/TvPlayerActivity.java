/*
 * Plays a live TV channel full screen and lets the remote change channel, show a programme guide
 * strip and go back to the category list. onCreate reads the starting stream and channel number
 * from AppPreference, starts the channel list download and starts playback. Every channel change,
 * whether by DPAD up or down or by three typed digits, goes through switchChannel, which updates
 * the shared channel fields, redraws the info banner and restarts the player. When the player
 * reports that video rendering has started, the banner fades out and loadEpg fetches two guide
 * entries, whose response drives showEpgInfo. The flags inputEnabled and infoVisible gate the
 * remote keys while panels move, and currentChannelIndex ties the key handlers to positions in
 * channelList.
 */
package com.ixroto.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.adapter.EpgChild;
import com.ixroto.adapter.EpgRoot;
import com.ixroto.adapter.TvChannelAdapterAll;
import com.ixroto.adapter.TvChannelModel;
import com.ixroto.custom.ChannelHeaderNumber;
import com.ixroto.custom.ChannelStatusMessage;
import com.ixroto.custom.CustomMediaController;
import com.ixroto.custom.TextClass;
import com.ixroto.custom.UserMessageInfo;
import com.ixroto.custom.LoopingVideoView;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.bumptech.glide.Glide;
import com.goldbox.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvPlayerActivity extends Activity {
    /**
     * Key passed to cancelAll in onStop; queued requests carrying this tag are dropped when the
     * activity stops.
     */
    public final static String TAG = TvPlayerActivity.class.getSimpleName();

    /**
     * Describe the channel now playing. switchChannel sets them before playback starts, so the
     * rendering-start and error callbacks redraw the banner for the new channel. showEpgInfo loads
     * channelIconUrl as the logo; it stays null for the first channel, which onCreate takes from
     * preferences, until a switch happens.
     */
    public String channelName, channelNumber, channelIconUrl;
    /**
     * Digits typed so far, at most three; processDigitInput parses them and clears this and
     * digitCount once the third one arrives.
     */
    public String digitInput = "";
    /**
     * Number of digit keys since the last reset; reaching 3 triggers the parse in
     * processDigitInput.
     */
    public int digitCount = 0;
    /**
     * When false, a complete three-digit entry is discarded instead of switching channel.
     */
    public boolean numericZapEnabled = true;
    /**
     * Cleared by showEpgInfo while the guide panel is out and set again when it starts sliding
     * back; DPAD up, DPAD down and MENU are ignored while it is false, but digit keys are not.
     */
    public boolean inputEnabled = true;
    /**
     * Must be true for DPAD channel changes and for BACK to open the category screen;
     * showChannelInfo also uses it to pick the longer fade and to decide whether the banner is
     * added to the screen.
     */
    public boolean infoVisible = true;

    /**
     * rootContainer is redrawn when buffering starts, centerContainer holds the channel info
     * banner, and epgRootContainer is the panel that showEpgInfo slides.
     */
    public RelativeLayout
            rootContainer, playerContainer, centerContainer,
            channelInfoContainer, epgRootContainer;

    /**
     * Created in code in onCreate and added to playerContainer rather than inflated from the
     * layout.
     */
    public LoopingVideoView videoPlayer;
    public ChannelHeaderNumber channelHeaderNumber;
    public ChannelStatusMessage channelStatusMessage;
    /**
     * channelInfoView points at the banner inflated most recently by showChannelInfo; callers
     * remove it from centerContainer before inflating the next one so banners do not pile up.
     */
    public View channelInfoView, epgInformationView;

    private ImageView helpRemoteImage;

    /**
     * Full address of the current stream, rebuilt by each startPlayback call.
     */
    public String streamUrl = "";

    /**
     * Stops the stream along with closing the activity and replaces the exit transition with the
     * system slide animations.
     */
    @Override
    public void finish() {
        super.finish();
        videoPlayer.stopPlayback();
        overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
        );
    }


    /**
     * Created by loadChannels on each call, or by loadEpg if still null; both requests go through
     * it.
     */
    private RequestQueue requestQueue;
    private Typeface typeface;
    /**
     * Null until the get_live_streams response is parsed. The key handlers treat list position N-1
     * as the channel numbered N, so the server order must follow the numbering.
     */
    private ArrayList<TvChannelModel> channelList;
    /**
     * Built from channelList once every entry has parsed; key handlers check bounds on channelList
     * but fetch channels through this adapter's getItem.
     */
    private TvChannelAdapterAll channelAdapter;
    /**
     * Children of the last key parsed in the latest guide response; loadEpg checks its size to
     * decide whether to show the panel.
     */
    private ArrayList<EpgChild> epgChildren;
    /**
     * One root per key of the guide response; showEpgInfo reads only the first, and needs it to
     * hold at least two entries.
     */
    private ArrayList<EpgRoot> epgRoots;
    private EpgRoot currentEpgRoot;
    private AppPreference preferences;
    /**
     * Zero-based position in channelList of the channel playing; onCreate derives it as the stored
     * channel number minus one, so channel 5 gives 4.
     */
    private int currentChannelIndex;
    private CustomMediaController mediaController;
    /**
     * Stream id of the channel playing, sent with the guide request.
     */
    public String streamId;
    /**
     * On-screen log, kept invisible, that the player callbacks append media codes to.
     */
    TextView logTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
        );
        // Hides the status bar for the whole window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Created first because the starting stream, the credentials and the channel number all
        // come from it.
        preferences = new AppPreference(getApplicationContext());
        typeface = Typeface.createFromAsset(getAssets(), "SkyMedium.ttf");
        setContentView(R.layout.activity_tv_player);
        rootContainer = findViewById(R.id.containerRoot);
        epgRootContainer = findViewById(R.id.containerEpgRoot);
        epgInformationView = findViewById(R.id.containerEpgInformation);
        playerContainer = findViewById(R.id.containerPlayer);
        // Places the player container at the top-left corner with the display's pixel width and
        // height, so the video view inside covers the whole screen.
        RelativeLayout.LayoutParams mainContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mainContainerParams.leftMargin = 0;
        mainContainerParams.topMargin = 0;
        mainContainerParams.height = SystemUtils.getDisplayMetrics(getBaseContext()).heightPixels;
        mainContainerParams.width = SystemUtils.getDisplayMetrics(getBaseContext()).widthPixels;
        playerContainer.setFocusable(false);
        playerContainer.setLayoutParams(mainContainerParams);
        playerContainer.setVisibility(View.VISIBLE);
        // Creates the video view in code and attaches a CustomMediaController anchored to it
        // before the view joins playerContainer.
        videoPlayer = new LoopingVideoView(this);
        mediaController = new CustomMediaController(this, this);
        mediaController.setAnchorView(videoPlayer);
        videoPlayer.setMediaController(mediaController);
        playerContainer.addView(videoPlayer);
        centerContainer = findViewById(R.id.containerCenter);
        channelInfoContainer = findViewById(R.id.containerChannelInfo);
        channelHeaderNumber = new ChannelHeaderNumber(TvPlayerActivity.this, this);
        // The digit header stays hidden until a digit key is pressed.
        channelHeaderNumber.numberText.setVisibility(View.GONE);
        channelStatusMessage = new ChannelStatusMessage(TvPlayerActivity.this, this);
        logTextView = findViewById(R.id.logInformation);
        // Invisible, but it still collects the player codes appended by the listeners below.
        logTextView.setVisibility(View.INVISIBLE);
        // For the listed codes the current banner is replaced by one with a full tinted bar and
        // the maintenance message, and input is re-enabled even if that fails. Every code, listed
        // or not, is appended to the log, and returning true reports the error to MediaPlayer as
        // handled.
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Error codes for which the channel is shown as under maintenance
                if (what == -1003 ||
                        what == 261 ||
                        what == MediaPlayer.MEDIA_ERROR_IO ||
                        what == -404 ||
                        what == MediaPlayer.MEDIA_ERROR_UNKNOWN ||
                        what == 1001 ||
                        what == 246 ||
                        what == -403) {
                    try {
                        centerContainer.removeView(channelInfoView);
                        showChannelInfo(channelName, channelNumber, "", true, false, true, "EM MANUTENÇÃO");
                        inputEnabled = true;
                    } catch (Exception e) {
                        inputEnabled = true;
                    }
                }
                logTextView.append("MEDIA_ERROR CODE:" + what + "\n");
                return true;
            }
        });

        // The buffering and info listeners are installed on the MediaPlayer handed to onPrepared,
        // so they are set again each time a new stream is prepared.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Codes with a case here return true as handled; anything else falls to
                        // default and returns false.
                        switch (what) {
                            case MediaPlayer.MEDIA_ERROR_IO:
                                break;
                            case 1:
                                logTextView.append("MEDIA_ERROR_SERVER_DIED :" + what + "\n");
                                break;
                            case 100:
                                logTextView.append("MEDIA_ERROR_UNKNOWN :" + what + "\n");
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // Buffering start only forces the root layout to redraw.
                                rootContainer.invalidate();
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                break;
                            // First video frame: the loading banner, the header number and the
                            // status message are cleared, a banner that fades in and out replaces
                            // them, remote input is re-enabled and the guide for the current
                            // streamId is requested.
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                centerContainer.removeView(channelInfoView);
                                channelStatusMessage.messageText.setVisibility(View.GONE);
                                channelHeaderNumber.numberText.setVisibility(View.GONE);
                                showChannelInfo(channelName, channelNumber, "", false, true, false, "");
                                inputEnabled = true;
                                infoVisible = true;
                                loadEpg(streamId);
                                break;
                            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                                logTextView.append("MEDIA_ERROR_TIMED_OUT :" + what + "\n");
                                break;
                            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                                break;
                            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                                logTextView.append("MEDIA_INFO_BAD_INTERLEAVING :" + what + "\n");
                                break;
                            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
            }
        });

        // The starting channel comes from preferences; the stored channel number must parse as an
        // integer, or parseInt throws NumberFormatException out of onCreate.
        streamId = String.valueOf(preferences.getLiveStreamId());
        channelName = preferences.getLiveStreamName().toUpperCase();
        channelNumber = preferences.getLiveChannelNumber();
        currentChannelIndex = Integer.parseInt(preferences.getLiveChannelNumber()) - 1;
        // The channel list loads in the background. Until it arrives, DPAD changes fail inside
        // their catch blocks and a typed number is rejected as invalid.
        loadChannels(preferences.getLiveCategoryId());
        // Draws the first banner with a spinning loading bar; it is swapped for the fading banner
        // when the first frame renders.
        centerContainer.removeView(channelInfoView);
        showChannelInfo(channelName, channelNumber, "", true, false, false, "");
        startPlayback(
                String.valueOf(preferences.getLiveStreamId()),
                "live");

    }

    /**
     * BACK, DPAD up, DPAD down and MENU are handled first by key code; digits 0 to 9 each add one
     * character to digitInput and call processDigitInput; any other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // BACK always returns true, so this key never finishes the activity. When infoVisible is
        // set it records the screen name and starts the category list with SINGLE_TOP, which does
        // not launch a new copy if that activity is already on top of the stack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            try {
                if (infoVisible) {
                    preferences.setActivityNames("PLAYER_LIVE_ACTIVITY_SCREEN");
                    Intent categoryIntent = new Intent(TvPlayerActivity.this, TvLiveCategory.class);
                    categoryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(categoryIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }


        // When either flag is false the key is not consumed here and reaches super.onKeyDown
        // through the switch default. A negative index blocks both directions while still
        // consuming the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP &&
                infoVisible &&
                inputEnabled) {
            if (currentChannelIndex >= 0) {
                nextChannel();
            }
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN &&
                infoVisible &&
                inputEnabled) {
            if (currentChannelIndex >= 0) {
                previousChannel();
            }
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU &&
                inputEnabled) {
            loadEpg(
                    streamId
            );
            return true;

        }

        switch (keyCode) {
            // Example: pressing 1 with digitInput "0" and digitCount 1 gives "01" and 2, which
            // processDigitInput only echoes in the header.
            case KeyEvent.KEYCODE_0:
                digitCount = digitCount + 1;
                digitInput = digitInput + "0";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_1:
                digitCount = digitCount + 1;
                digitInput = digitInput + "1";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_2:
                digitCount = digitCount + 1;
                digitInput = digitInput + "2";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_3:
                digitCount = digitCount + 1;
                digitInput = digitInput + "3";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_4:
                digitCount = digitCount + 1;
                digitInput = digitInput + "4";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_5:
                digitCount = digitCount + 1;
                digitInput = digitInput + "5";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_6:
                digitCount = digitCount + 1;
                digitInput = digitInput + "6";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_7:
                digitCount = digitCount + 1;
                digitInput = digitInput + "7";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_8:
                digitCount = digitCount + 1;
                digitInput = digitInput + "8";
                processDigitInput();
                return true;
            case KeyEvent.KEYCODE_9:
                digitCount = digitCount + 1;
                digitInput = digitInput + "9";
                processDigitInput();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stores the new channel's fields before drawing the banner and restarting the player, because
     * the banner and the player callbacks read the shared fields rather than the model. Any
     * exception, including one from a null model, is caught and logged, leaving whatever state had
     * already been set.
     */
    private void switchChannel(TvChannelModel channelModel) {
        try {

            // Clears any status message left from the previous channel.
            channelStatusMessage.messageText.setVisibility(View.GONE);

            streamId = channelModel.getStreamId();
            channelNumber = channelModel.getNum();
            channelName = channelModel.getName();
            channelIconUrl = channelModel.getStreamIcon();

            channelHeaderNumber.setText(channelModel.getNum());
            // The old banner is removed first since showChannelInfo inflates a fresh one.
            centerContainer.removeView(channelInfoView);

            showChannelInfo(
                    channelName,
                    channelNumber,
                    "",
                    true,
                    false,
                    false,
                    ""
            );
            // Both flags are reset so the remote works on the new channel even if a guide panel
            // had disabled input.
            infoVisible = true;
            inputEnabled = true;
            startPlayback(
                    channelModel.getStreamId(),
                    channelModel.getStreamType()
            );

        } catch (Exception e) {
            Log.i("PLAYERINFO", "ERROR" + e.getMessage());
        }
    }

    /**
     * Fetches the live streams of one category and rebuilds channelList and channelAdapter from
     * the JSON array; a network error leaves both as they were.
     */
    private void loadChannels(final Integer categoryId) {
        try {
            // A new queue replaces any earlier one on each call.
            requestQueue = Volley.newRequestQueue(TvPlayerActivity.this);
            final String url = ApiMethods.playerApiUrl;
            final String
                    userName = preferences.getUserName(),
                    userPassword = preferences.getUserPassword(),
                    userCategoryId = String.valueOf(categoryId);

            // Only the user name and password are URL-encoded; the category id goes in as its
            // string form.
            final String liveStreamsUrl = url +
                    "username=" + Uri.encode(userName) +
                    "&password=" + Uri.encode(userPassword) +
                    "&action=get_live_streams&category_id=" + userCategoryId;

            JsonArrayRequest channelsRequest = new JsonArrayRequest(
                    Request.Method.GET,
                    liveStreamsUrl,
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                channelList = new ArrayList<>();
                                // Every element must carry num, name, stream_type, stream_id and
                                // stream_icon. A missing key throws JSONException, which ends the
                                // loop, keeps the channels parsed so far in channelList and skips
                                // building the adapter.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject channel = response.getJSONObject(i);
                                    TvChannelModel tvChannelModel = new TvChannelModel();
                                    tvChannelModel.setNum(channel.getString("num"));
                                    tvChannelModel.setName(channel.getString("name"));
                                    tvChannelModel.setStreamType(channel.getString("stream_type"));
                                    tvChannelModel.setStreamId(channel.getString("stream_id"));
                                    tvChannelModel.setStreamIcon(channel.getString("stream_icon"));
                                    channelList.add(tvChannelModel);
                                }
                                try {
                                    // The key handlers check bounds against channelList and fetch
                                    // through this adapter, so the two must hold the same order.
                                    channelAdapter = new TvChannelAdapterAll(getApplicationContext(), channelList);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Failures are ignored; channelList keeps its previous value, null on the
                        // first load.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            requestQueue.add(channelsRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the stream address from the stream base URL, the stored user name and password and
     * the stream id, then restarts the player on it. The extension is chosen by
     * preferences.getLiveStreamType(): for stream id 42 the address ends in /42.m3u8 when it is
     * true and /42.ts when it is false.
     */
    private void startPlayback(final String streamId, String type) {

        try {
            streamUrl = ApiMethods.streamBaseUrl + "live/" + preferences.getUserName() + "/" + preferences.getUserPassword() + "/" + streamId;
            if (preferences.getLiveStreamType()) {
                streamUrl = streamUrl + ".m3u8";
            } else {
                streamUrl = streamUrl + ".ts";
            }
            // The stream URL carries the user's credentials, so only the stream id is logged
            Log.i("RockFFPlayer", "CHANNEL: " + channelName + " SOURCE :" + streamId);
            // Stopping first releases the previous stream before the new path is set.
            videoPlayer.stopPlayback();
            videoPlayer.setVideoPath(streamUrl);
            videoPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves one position forward and switches channel. If channelList or channelAdapter is still
     * null the call throws, the catch only logs, and currentChannelIndex keeps the incremented
     * value.
     */
    private void nextChannel() {
        try {
            currentChannelIndex = currentChannelIndex + 1;
            if (currentChannelIndex < channelList.size()) {
                switchChannel(channelAdapter.getItem(currentChannelIndex));
                Log.i("PLAYERINFO", "CHANNEL NEXT" + currentChannelIndex);
            } else {
                // Past the last channel the index stays on it.
                currentChannelIndex = channelList.size() - 1;
            }
        } catch (Exception e) {
            Log.i("PLAYERINFO", "CHANNEL NEXT ERROR" + currentChannelIndex);
        }
    }

    /**
     * Moves one position back. From position 0 the index becomes -1 and is passed to getItem; if
     * that throws, the catch resets the index to 0, and if it does not, onKeyDown's guard blocks
     * further DPAD moves while the index stays negative. A null channelList also lands in the
     * catch and resets the index to 0.
     */
    private void previousChannel() {
        try {
            currentChannelIndex = currentChannelIndex - 1;
            if (currentChannelIndex < channelList.size()) {
                switchChannel(channelAdapter.getItem(currentChannelIndex));
            }
        } catch (Exception e) {
            currentChannelIndex = 0;
        }
    }

    /**
     * Fills the guide panel with the current and next programme of the first guide root, loads the
     * channel logo and sets the elapsed-time bar, while sliding the panel up 139 pixels and back
     * down after five seconds.
     */
    private void showEpgInfo() {
        try {
            // Remote input stays off from here until the return slide begins five seconds later,
            // so channel keys cannot fire while the panel is out.
            inputEnabled = false;
            Drawable defaultImage = getResources().getDrawable(R.mipmap.ic_logo_small);
            ProgressBar remainingTime = findViewById(R.id.remaningTime);
            // The slide up takes 2.5 seconds and the countdown below starts at the same moment, so
            // the panel rests at the top for about 2.5 seconds before sliding back.
            ObjectAnimator animation = ObjectAnimator.ofFloat(epgRootContainer, "translationY", 0, -139);
            animation.setDuration(2500);
            animation.start();

            new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    ObjectAnimator animation = ObjectAnimator.ofFloat(epgRootContainer, "translationY", -139, 0);
                    animation.setDuration(2500);
                    animation.start();
                    inputEnabled = true;
                }
            }.start();


            TextClass epgClock = findViewById(R.id.epgClock);
            epgClock.setText(SystemUtils.getCurrentTime());

            TextView epgNow = findViewById(R.id.epgNow);
            // Index 0 is the programme on now and index 1 the next one, matching limit=2 in
            // loadEpg. With fewer than two entries an index exception is caught after the slide
            // and timer have started, so the panel still moves while the remaining fields keep
            // their old text.
            epgNow.setText(epgRoots.get(0).getChildren().get(0).getTitle().toUpperCase());

            TextView epgNowDescription = findViewById(R.id.epgNowDescription);
            epgNowDescription.setText(epgRoots.get(0).getChildren().get(0).getDescription());
            // A selected single-line view with MARQUEE ellipsizing is what makes a long
            // description scroll.
            epgNowDescription.setSelected(true);
            epgNowDescription.setSingleLine(true);
            epgNowDescription.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            TextView epgNowDuration = findViewById(R.id.epgNowDuration);
            epgNowDuration.setText(
                    epgRoots.get(0).getChildren().get(0).getStart()
                            + "-" +
                            epgRoots.get(0).getChildren().get(0).getEnd()
            );


            TextView epgNext = findViewById(R.id.epgNext);
            epgNext.setText(epgRoots.get(0).getChildren().get(1).getTitle().toUpperCase());
            TextView epgNextDescription = findViewById(R.id.epgNextDescription);
            epgNextDescription.setText(epgRoots.get(0).getChildren().get(1).getDescription());
            epgNextDescription.setSelected(true);
            epgNextDescription.setSingleLine(true);
            epgNextDescription.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            TextView epgNextDuration = findViewById(R.id.epgNextDuration);
            epgNextDuration.setText(
                    epgRoots.get(0).getChildren().get(1).getStart()
                            + "-" +
                            epgRoots.get(0).getChildren().get(1).getEnd());


            ImageView channelLogo = findViewById(R.id.channelLogo);
            // Glide shows the small logo drawable as a placeholder until the channel icon loads.
            Glide.with(this)
                    .load(channelIconUrl)
                    .placeholder(defaultImage)
                    .into(channelLogo);


            final String currentTime = SystemUtils.getCurrentTime();
            final String startTime = epgRoots.get(0).getChildren().get(0).getStart();
            final String endTime = epgRoots.get(0).getChildren().get(0).getEnd();

            int current = SystemUtils.parseTimeToMinutes(currentTime);
            int start = SystemUtils.parseTimeToMinutes(startTime);
            // The 1440 wrap keeps spans positive across midnight: start 1430 and end 20 give (20 -
            // 1430 + 1440) % 1440 = 30 minutes. A start equal to the end gives a span of 0, and
            // the integer division below then throws ArithmeticException, which the catch logs.
            int end = SystemUtils.parseTimeToMinutes(endTime);
            int currentRunTime = (current - start + 1440) % 1440; // minutes so far, past midnight too
            // The share of the programme that has run, on the bar's scale. With current 1230,
            // start 1200 and end 1260 the runtime is 30 of 60 minutes, so a bar of 100 shows 50.
            remainingTime.setProgress(currentRunTime * remainingTime.getMax() / ((end - start + 1440) % 1440));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides the remote help image in after 100 milliseconds and out again five seconds after the
     * call; both timers start together, so the image is on screen for about 4.9 seconds.
     */
    public void showRemoteHelp() {
        try {


            helpRemoteImage = findViewById(R.id.imgHelpRemote);
            final Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
            // Used only as a 100 millisecond delay before the slide-in.
            new CountDownTimer(100, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    helpRemoteImage.startAnimation(slideIn);
                    helpRemoteImage.setVisibility(View.VISIBLE);
                }
            }.start();


            final Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_rights);
            new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    helpRemoteImage.startAnimation(slideOut);
                    helpRemoteImage.setVisibility(View.GONE);
                }
            }.start();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests two short guide entries for the given stream and, when the response holds any,
     * rebuilds epgRoots and shows the guide panel. Called on MENU and from the info listener when
     * a channel's first frame renders.
     */
    public void loadEpg(
            final String streamId
    ) {
        try {

            // Reuses the queue made by loadChannels when there is one.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(TvPlayerActivity.this);
            }
            String url = ApiMethods.playerApiUrl;
            String userName = preferences.getUserName();
            String userPassword = preferences.getUserPassword();


            // limit=2 asks for the current and the next programme, the two entries showEpgInfo
            // reads.
            final String mainUrl =
                    url +
                            "username=" + Uri.encode(userName) +
                            "&password=" + Uri.encode(userPassword) +
                            "&action=get_short_epg&stream_id=" + streamId +
                            "&limit=2";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    mainUrl,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                epgRoots = new ArrayList<>();
                                // Each top-level key becomes one EpgRoot whose value must be an
                                // array of entry objects; a value that is not an array throws
                                // JSONException and abandons the rest of the response.
                                Iterator<String> iterator = response.keys();
                                while (iterator.hasNext()) {
                                    String rootKey = iterator.next();
                                    currentEpgRoot = new EpgRoot();
                                    currentEpgRoot.setName(rootKey);
                                    epgChildren = new ArrayList<>();
                                    JSONArray epgArray = response.getJSONArray(rootKey);
                                    for (int i = 0; i < epgArray.length(); i++) {
                                        JSONObject epgChild = epgArray.getJSONObject(i);
                                        EpgChild epgChildObject = new EpgChild();
                                        epgChildObject.setId(epgChild.getString("id"));
                                        epgChildObject.setEpgId(epgChild.getString("epg_id"));
                                        // Title and description are Base64-decoded, turned into
                                        // strings with the platform charset and upper-cased.
                                        epgChildObject.setTitle(
                                                new String(Base64.decode(
                                                        epgChild.getString("title"), Base64.DEFAULT)
                                                ).toUpperCase()
                                        );
                                        epgChildObject.setDescription(
                                                new String(Base64.decode(
                                                        epgChild.getString("description"), Base64.DEFAULT))
                                                        .toUpperCase()
                                        );
                                        epgChildObject.setLang(epgChild.getString("lang"));
                                        try {
                                            // Only the clock part is kept: for a value shaped
                                            // YYYY-MM-DD HH:MM:SS the first ten characters are the
                                            // date, replace drops them, and the first six
                                            // characters left are a space followed by HH:MM.
                                            String startDate = epgChild.getString("start").substring(0, 10);
                                            epgChildObject.setStart(epgChild.getString("start").replace(startDate, "").substring(0, 6));

                                            String endDate = epgChild.getString("end").substring(0, 10);
                                            epgChildObject.setEnd(epgChild.getString("end").replace(endDate, "").substring(0, 6));

                                        } catch (JSONException e) {
                                            Log.i("EPG", "JSON DATA SUBSTRING" + e);
                                        }

                                        // The raw timestamps are stored as strings without
                                        // conversion.
                                        epgChildObject.setStartTimestamp(epgChild.getString("start_timestamp"));
                                        epgChildObject.setStopTimestamp(epgChild.getString("stop_timestamp"));
                                        epgChildren.add(epgChildObject);
                                    }
                                    currentEpgRoot.setChildren(epgChildren);
                                    epgRoots.add(currentEpgRoot);
                                }
                                // Only the children of the last key are counted here, while
                                // showEpgInfo reads the first root.
                                if (epgChildren.size() == 0) {
                                    Log.i("EPG", "JSON DATA ERROR NO EPG DATA");
                                } else {
                                    showEpgInfo();
                                }
                            } catch (JSONException e) {
                                Log.i("EPG", "LOAD EPG FROM SERVER" + e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request only logs, so the panel does not appear and input
                            // stays as it was.
                            Log.i("EPG", "VOLLEY" + error);
                        }
                    });
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Log.i("EPG", "EPG  GENERAL ERROR" + e);
        }
    }

    /**
     * Inflates a fresh channel banner with the name, the number and a yellow loading message, then
     * sets up its bar from the flags: isRunning spins it, showIcon fills and tints it and shows
     * the given message, and isScroll hides it and fades the banner in and out. The banner is
     * added to centerContainer only while infoVisible is true, and the caller must remove the
     * previous channelInfoView first.
     */
    public void showChannelInfo(
            String channelName,
            String channelNumber,
            final String duration,
            final boolean isRunning,
            final boolean isScroll,
            final boolean showIcon,
            final String message
    ) {
        try {
            // Inflated without attaching, so the banner appears only through the addView at the
            // end.
            channelInfoView = getLayoutInflater().inflate(R.layout.view_channel_info, channelInfoContainer, false);
            final TextView channelInfoMessage = channelInfoView.findViewById(R.id.channelStatus);
            TextView channelNameText = channelInfoView.findViewById(R.id.channelNames);
            final TextView channelNumberText = channelInfoView.findViewById(R.id.channelNumber);

            channelNameText.setText(channelName.toUpperCase());
            channelNumberText.setText(channelNumber);
            final ProgressBar progressBar = channelInfoView.findViewById(R.id.channelProgressBar);
            progressBar.setVisibility(View.VISIBLE);
            channelInfoMessage.setText("CARREGANDO ");
            channelInfoMessage.setTextColor(Color.parseColor("#EEFF41"));

            if (isRunning) {
                progressBar.setIndeterminate(isRunning);
            } else {
                progressBar.setIndeterminate(false);
            }

            // showIcon runs after isRunning and overrides it, so the error listener's call gets a
            // full, still bar even with isRunning true.
            if (showIcon) {
                progressBar.setIndeterminate(false);
                progressBar.setProgress(1000);
                // A LightingColorFilter with multiplier 0 drops the drawable's own colour and
                // paints the add colour in its place.
                progressBar.getProgressDrawable()
                        .setColorFilter(new LightingColorFilter(0, 0xffff0065));
                channelInfoMessage.setTextColor(Color.parseColor("#FFF3F700"));
                channelInfoMessage.setText(message);
            }

            if (isScroll) {
                progressBar.setVisibility(View.GONE);
                final AlphaAnimation animationStart = new AlphaAnimation(0.0f, 1.0f);
                final AlphaAnimation animationEnd = new AlphaAnimation(1.0f, 0.0f);
                // With infoVisible true the banner fades in over 300 ms, holds, then fades out
                // from 1000 ms to 2000 ms; otherwise the fade-out runs from 500 ms to 1000 ms. The
                // offsets add animationStart's start offset, which is 0 because none is set.
                if (infoVisible) {
                    animationStart.setDuration(300);
                    animationStart.setFillAfter(true);
                    animationEnd.setDuration(1000);
                    animationEnd.setFillAfter(true);
                    animationEnd.setStartOffset(1000 + animationStart.getStartOffset());
                } else {
                    animationStart.setDuration(300);
                    animationStart.setFillAfter(true);
                    animationEnd.setDuration(500);
                    animationEnd.setFillAfter(true);
                    animationEnd.setStartOffset(500 + animationStart.getStartOffset());
                }

                // One set runs both, as a second startAnimation would replace the fade-in.
                AnimationSet fadeInAndOut = new AnimationSet(false);
                fadeInAndOut.addAnimation(animationStart);
                fadeInAndOut.addAnimation(animationEnd);
                // fillAfter on the set keeps the banner at zero alpha once the fade-out ends; it
                // stays in centerContainer until the next caller removes it.
                fadeInAndOut.setFillAfter(true);
                channelInfoView.startAnimation(fadeInAndOut);

            }

            if (infoVisible) {
                RelativeLayout.LayoutParams channelInfoParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                // Banner box as percentages of the display: on 1920 by 1080 pixels, left
                // 1920*79/100 = 1516, top 540, width 384 and height 1080*6/100 = 64, with integer
                // division dropping the fraction.
                channelInfoParams.leftMargin =
                        SystemUtils.getDisplayMetrics(TvPlayerActivity.this).widthPixels
                                * 79
                                / 100;

                channelInfoParams.topMargin =
                        SystemUtils.getDisplayMetrics(TvPlayerActivity.this).heightPixels
                                * 50
                                / 100;
                channelInfoParams.width =
                        SystemUtils.getDisplayMetrics(TvPlayerActivity.this).widthPixels
                                * 20
                                / 100;
                channelInfoParams.height =
                        SystemUtils.getDisplayMetrics(TvPlayerActivity.this).heightPixels
                                * 6
                                / 100;
                centerContainer.addView(channelInfoView, channelInfoParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Echoes up to three typed digits in the header and, on the third, turns them into a channel
     * number and either switches to it or rejects it.
     */
    public void processDigitInput() {
        try {
            if (digitCount == 3) {
                channelHeaderNumber.numberText.setVisibility(View.VISIBLE);
                channelHeaderNumber.numberText.setText(digitInput);
                // Example: keys 0, 4 and 2 give "042", which parses to 42 and selects list item
                // 41. Until that switch currentChannelIndex holds the 1-based number, not a list
                // index.
                currentChannelIndex = Integer.parseInt(
                        digitInput.charAt(0) +
                                "" +
                                digitInput.charAt(1) +
                                "" +
                                digitInput.charAt(2)
                );
                if (numericZapEnabled) {
                    // 000, numbers above the channel count and any number before the channel list
                    // has loaded are rejected, and the header is reset to "_ _ _".
                    if (currentChannelIndex == 0 || channelList == null || currentChannelIndex > channelList.size()) {
                        new UserMessageInfo(TvPlayerActivity.this).execute("INVALID CHANNEL NUMBER");
                        channelHeaderNumber.numberText.setText("_ _ _");
                        digitCount = 0;
                        digitInput = "";
                        // Position 0 after a rejection means the next DPAD up plays the second
                        // entry in the list.
                        currentChannelIndex = 0;
                    } else if (currentChannelIndex <= channelList.size()) {
                        // Converts the 1-based number to a list position before fetching the
                        // channel.
                        currentChannelIndex = currentChannelIndex - 1;
                        switchChannel(channelAdapter.getItem(currentChannelIndex));
                        digitCount = 0;
                        digitInput = "";

                        channelStatusMessage.messageText.setVisibility(View.GONE);
                    } else {
                        new UserMessageInfo(TvPlayerActivity.this).execute("INVALID CHANNEL NUMBER");
                        digitCount = 0;
                        digitInput = "";
                        currentChannelIndex = 0;
                        channelHeaderNumber.numberText.setText("_ _ _");
                    }
                } else {
                    // With numeric zapping off, a complete entry is discarded, the header is reset
                    // and currentChannelIndex is set to 0 whatever channel is playing.
                    digitCount = 0;
                    digitInput = "";
                    currentChannelIndex = 0;
                    channelHeaderNumber.numberText.setText("_ _ _");
                }
            } else if (digitCount < 3) {
                channelHeaderNumber.numberText.setVisibility(View.VISIBLE);
                channelHeaderNumber.numberText.setText(digitInput);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the stream whenever the activity leaves the screen and cancels pending requests tagged
     * with TAG.
     */
    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.stopPlayback();
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }


}
