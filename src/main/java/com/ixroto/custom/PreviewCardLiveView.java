package com.ixroto.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;

/**
 * The main area of a channel card: the channel logo, and while the card has focus the channel's
 * live stream, built as TvPlayerActivity builds it (.m3u8 with the HLS switch on, else .ts).
 */
public class PreviewCardLiveView extends PreviewCardVideoView {
    private String streamId;

    public PreviewCardLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEpgIdStream(String streamId) {
        this.streamId = streamId;
    }

    public void startPreview() {
        AppPreference preferences = new AppPreference(getContext().getApplicationContext());
        String streamUrl = ApiMethods.streamBaseUrl + "live/" + preferences.getUserName() + "/" + preferences.getUserPassword() + "/" + streamId;
        setVideoUrl(streamUrl + (preferences.getLiveStreamType() ? ".m3u8" : ".ts"));
    }

    public void stopPreview() {
        videoView.stopPlayback();
        videoView.setVisibility(GONE);
    }
}
