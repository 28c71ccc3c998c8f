/*
 * Builds a focusable leanback card that shows a live channel preview above an optional info area
 * holding title and content text. All constructors end in the three-argument one, which resolves
 * one card style resource and uses it twice: to theme the context given to the superclass, and to
 * configure the info area in initView. The presenter then drives the card through the text
 * setters, preview size, stream id and start or stop preview calls. An attached flag, kept by the
 * window callbacks, decides whether the preview image fade actually animates.
 */
package com.ixroto.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.BaseCardView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixroto.custom.PreviewCardLiveView;
import com.ixroto.utils.NetworkUtil;
import com.goldbox.R;

public class ChannelsCardView extends BaseCardView {
    @Bind(R.id.info_field)
    ViewGroup mInfoArea;

    @Bind(R.id.layout_preview_card_live)
    PreviewCardLiveView mPreviewCardLive;
    private TextView contentView;

    private TextView titleView;
    private boolean attached;

    public ChannelsCardView(Context context) {
        this(context, null);
    }

    public ChannelsCardView(Context context, AttributeSet set) {
        // Uses the imageCardViewStyle theme attribute by default, so a card declared without its
        // own style still gets the theme's card style.
        this(context, set, R.attr.imageCardViewStyle);
    }

    public ChannelsCardView(Context context, AttributeSet attributeset, int defStyleAttr) {
        // The themed context has to exist before super runs, so a static helper builds it. The
        // style id is then resolved again for initView, because instance code cannot run before
        // super.
        super(createThemedContext(context, attributeset, defStyleAttr), attributeset, defStyleAttr);
        initView(getThemeStyleResId(context, attributeset, defStyleAttr));
    }

    private static Context createThemedContext(Context context, AttributeSet attributeset, int defStyleAttr) {
        int defStyleRes = getThemeStyleResId(context, attributeset, defStyleAttr);
        return new ContextThemeWrapper(context, defStyleRes);
    }

    private void initView(int defStyleRes) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout to the card and returns the card.
        // Binding therefore fills mInfoArea and mPreviewCardLive before the attributes below are
        // read.
        ButterKnife.bind(inflater.inflate(R.layout.lb_livetv_card_view, this));
        TypedArray array = getContext().obtainStyledAttributes(defStyleRes, com.ixroto.R.styleable.lbImageCardView);
        // Info area visibility flags: 1 = title, 2 = content
        int visibility = array.getInt(com.ixroto.R.styleable.lbImageCardView_infoVisibility, 0);
        // For example, infoVisibility 3 adds the title and then the content, and 1 adds only the
        // title. A value such as 4 keeps the area but adds neither view, so both text views stay
        // null and the setters do nothing.
        boolean showTitle = (visibility & 1) == 1;
        boolean showContent = (visibility & 2) == 2;
        if (visibility == 0) {
            removeView(mInfoArea);
            array.recycle();
        } else {
            if (showTitle) {
                titleView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_title, mInfoArea, false);
                mInfoArea.addView(titleView);
            }
            if (showContent) {
                contentView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_content, mInfoArea, false);
                mInfoArea.addView(contentView);
            }
            Drawable drawable = array.getDrawable(com.ixroto.R.styleable.lbImageCardView_infoAreaBackground);
            if (drawable != null) {
                setInfoAreaBackground(drawable);
            }
            array.recycle();
        }
    }

    private static int getThemeStyleResId(Context context, AttributeSet attributeset, int defStyleAttr) {
        // A style set on the XML element wins. Otherwise the Leanback theme's imageCardViewStyle
        // is used, and 0 is returned when the theme defines none.
        int defStyleRes = attributeset == null ? 0 : attributeset.getStyleAttribute();
        if (defStyleRes == 0) {
            // Fall back to the card style defined by the Leanback theme
            TypedArray array = context.obtainStyledAttributes(com.ixroto.R.styleable.LeanbackTheme);
            defStyleRes = array.getResourceId(com.ixroto.R.styleable.LeanbackTheme_imageCardViewStyle, 0);
            array.recycle();
        }
        return defStyleRes;
    }

    private void fadeInPreview() {
        ImageView imageView = mPreviewCardLive.getImageView();
        // Alpha drops to zero even when the card is detached; the fade then runs only after
        // onAttachedToWindow sees alpha 0 and calls this again.
        imageView.setAlpha(0.0F);
        if (this.attached) {
            int duration = imageView.getResources().getInteger(android.R.integer.config_shortAnimTime);
            imageView.animate().alpha(1.0F).setDuration(duration);
        }
    }

    private void setInfoAreaBackground(Drawable drawable) {
        if (mInfoArea != null) {
            mInfoArea.setBackground(drawable);
        }
    }

    public void setPreviewSize(int width, int height) {
        // Edits the existing layout params in place and sets them back so the new size causes a
        // relayout. The preview must already have params from inflation.
        ViewGroup.LayoutParams layoutParams = mPreviewCardLive.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mPreviewCardLive.setLayoutParams(layoutParams);
    }

    public void startPreview() {
        // With no network the preview is not started; stopPreview has no such check.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            mPreviewCardLive.startPreview();
        }
    }

    public void stopPreview() {
        mPreviewCardLive.stopPreview();
    }

    public final ImageView getMainImageView() {
        return mPreviewCardLive.getImageView();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        ImageView imageView = mPreviewCardLive.getImageView();
        if (imageView.getAlpha() == 0.0F) {
            fadeInPreview();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ImageView imageView = mPreviewCardLive.getImageView();
        this.attached = false;
        // Cancelling the fade and restoring full alpha makes a card attached again later start out
        // opaque instead of resuming a half-finished animation.
        imageView.animate().cancel();
        imageView.setAlpha(1.0F);
        super.onDetachedFromWindow();
    }

    public void setContentText(CharSequence charsequence) {
        if (contentView != null) {
            contentView.setText(charsequence);
        }
    }

    public void setEpgStreamId(String channelEpgId) {
        mPreviewCardLive.setEpgIdStream(channelEpgId);
    }

    public void setTitleText(CharSequence charsequence) {
        if (titleView != null) {
            titleView.setText(charsequence);
        }
    }
}
