/*
 * Card with a video preview and an info area, whose view fields are filled by
 * VideoCardView$$ViewBinder. The text setters write only to title and content views that exist,
 * and setVideoUrl passes through to the preview. The window callbacks control a fade-in of the
 * preview image through the attached flag.
 */
package com.ixroto.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.BaseCardView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixroto.custom.PreviewCardVideoView;
import com.goldbox.R;

public class VideoCardView extends BaseCardView {
    @Bind(R.id.info_field)
    ViewGroup mInfoArea;

    @Bind(R.id.layout_preview_card)
    PreviewCardVideoView mPreviewCard;

    private boolean attached;
    private TextView contentView;
    private TextView titleView;

    protected VideoCardView(Context context) {
        // Passes no attributes and no default style to the superclass.
        super(context, null, 0);
    }

    private void fadeInPreview() {
        ImageView imageView = this.mPreviewCard.getImageView();
        // Alpha becomes zero even while the card is detached; the animation starts only once the
        // card is attached and onAttachedToWindow calls back here.
        imageView.setAlpha(0.0f);
        if (this.attached) {
            int duration = imageView.getResources().getInteger(android.R.integer.config_shortAnimTime);
            imageView.animate().alpha(1.0f).setDuration(duration);
        }
    }

    private void setInfoAreaBackground(Drawable drawable) {
        if (this.mInfoArea != null) {
            this.mInfoArea.setBackground(drawable);
        }
    }

    public final ImageView getMainImageView() {
        return this.mPreviewCard.getImageView();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        ImageView imageView = this.mPreviewCard.getImageView();
        // An image left fully transparent is faded in once the card is in a window.
        if (imageView.getAlpha() == 0.0f) {
            fadeInPreview();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ImageView imageView = this.mPreviewCard.getImageView();
        this.attached = false;
        // Cancelling the animation and restoring full alpha lets a card that is attached again
        // start out opaque.
        imageView.animate().cancel();
        imageView.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    public void setContentText(CharSequence charsequence) {
        if (this.contentView != null) {
            this.contentView.setText(charsequence);
        }
    }

    public void setTitleText(CharSequence charsequence) {
        if (this.titleView != null) {
            this.titleView.setText(charsequence);
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.mPreviewCard.setVideoUrl(videoUrl);
    }
}
