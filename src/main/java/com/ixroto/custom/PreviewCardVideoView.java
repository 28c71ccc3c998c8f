/*
 * Stacks two full-size children in a FrameLayout: an image first and a hidden video view above it.
 * setVideoUrl makes the video visible, sets its path and starts it; once the MediaPlayer is
 * prepared, looping is turned on so the clip restarts at its end. Subclasses reach the video
 * through the protected field.
 */
package com.ixroto.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The main area of a card: an image, and over it a video that plays on a loop once a URL is set.
 */
public class PreviewCardVideoView extends FrameLayout {
    protected LoopingVideoView videoView;
    private ImageView imageView;

    public PreviewCardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = new LoopingVideoView(context);
        // Hidden at first so only the image shows until setVideoUrl is called.
        videoView.setVisibility(GONE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Set in the prepared callback, since this MediaPlayer is only handed over once
                // preparing ends.
                mediaPlayer.setLooping(true);
            }
        });
        // Added after the image, so it draws above it in the FrameLayout.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setVideoUrl(String videoUrl) {
        videoView.setVisibility(VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }
}
