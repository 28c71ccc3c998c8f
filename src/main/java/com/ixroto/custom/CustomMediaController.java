/*
 * Replaces MediaController's own controls with an inflated TV control bar. The bar shows the
 * channel name and the stream type and has two focusable buttons: one asks the activity to load
 * the programme guide and the other shows the remote-control help. setAnchorView rebuilds the
 * whole bar on every call, reading channelName from the activity at that moment.
 */
package com.ixroto.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixroto.activity.TvPlayerActivity;
import com.ixroto.utils.AppPreference;
import com.goldbox.R;

public class CustomMediaController extends MediaController {
    private Context context;
    private Typeface typeface;
    private ImageButton showEpgButton;
    private ImageButton helpButton;
    private TextView streamsText;
    private TextView channelInfoText;
    /**
     * This field starts as the controller itself and is replaced by the inflated layout each time
     * createControlView runs.
     */
    private View controlView = this;
    private TvPlayerActivity activity;


    private AppPreference preferences;
    private  ProgressBar progressBar;
    public CustomMediaController(Context context,TvPlayerActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        preferences = new AppPreference(this.context.getApplicationContext());
        typeface = Typeface.createFromAsset(this.context.getAssets(), "SkyMedium.ttf");


    }

    protected View createControlView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout parameters are ignored and
        // setAnchorView supplies them instead.
        controlView = inflater.inflate(R.layout.exo_playback_control_view_tv, null);
        return controlView;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // All existing children are removed first, so repeated calls leave one control bar rather
        // than a stack of them.
        removeAllViews();

        View buttonLayout = createControlView();
        channelInfoText = buttonLayout.findViewById(R.id.exo_channel_info);
        channelInfoText.setText(activity.channelName);
        channelInfoText.setTypeface(typeface, Typeface.BOLD);
        streamsText = buttonLayout.findViewById(R.id.exo_streams);
        // A false preference shows TS and a true one shows HLS.
        if(!preferences.getLiveStreamType()){
            streamsText.setText("TS STREAM");
        }else{
            streamsText.setText("HLS STREAM");
        }
        progressBar = buttonLayout.findViewById(R.id.exo_progress);
        // The progress is set once to a fixed 1000 and is not updated anywhere else in this class.
        progressBar.setProgress(1000);

        showEpgButton = buttonLayout.findViewById(R.id.exo_show_epg);
        showEpgButton.setFocusable(true);
        // This button requests focus so that it is the first control selected with the remote when
        // the bar appears.
        showEpgButton.requestFocus();
        showEpgButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showEpgButton.setImageResource(R.mipmap.btn_epg_focus);
                }else{
                    showEpgButton.setImageResource(R.mipmap.btn_epg_show);
                }
            }
        });
        showEpgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // streamId is read when the button is clicked, not when the bar is built.
                activity.loadEpg(activity.streamId);

            }
        });

        helpButton = buttonLayout.findViewById(R.id.exo_help);
        helpButton.setFocusable(true);
        helpButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    helpButton.setImageResource(R.mipmap.btn_show_help_focused);
                }else{
                    helpButton.setImageResource(R.drawable.btn_show_help_svg);
                }
            }
        });
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showRemoteHelp();
            }
        });


        // The bar fills the controller's width and is as tall as its content.
        addView(buttonLayout, layoutParams);

    }
}
