/*
 * Stand-in for the Leanback class ImageCardView, written for this project, with only what the app
 * uses.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldbox.R;

/**
 * A card with a main image above an info area (id info_field) holding the title (id title_text)
 * and a badge image.
 */
public class ImageCardView extends BaseCardView {
    private final ImageView mainImage;
    private final LinearLayout infoArea;
    private final TextView titleView;
    private final ImageView badgeImage;

    public ImageCardView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        column.addView(mainImage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        infoArea = new LinearLayout(context);
        infoArea.setId(R.id.info_field);
        infoArea.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(context);
        titleView.setId(R.id.title_text);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        infoArea.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        badgeImage = new ImageView(context);
        badgeImage.setVisibility(View.GONE);
        infoArea.addView(badgeImage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(infoArea, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Sizes the main image in pixels; the info area takes the same width.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams imageParams = mainImage.getLayoutParams();
        imageParams.width = width;
        imageParams.height = height;
        mainImage.setLayoutParams(imageParams);
        ViewGroup.LayoutParams infoParams = infoArea.getLayoutParams();
        infoParams.width = width;
        infoArea.setLayoutParams(infoParams);
    }

    public final ImageView getMainImageView() {
        return mainImage;
    }

    public void setMainImage(Drawable drawable) {
        mainImage.setImageDrawable(drawable);
    }

    /**
     * Shows the badge at the end of the info area; null hides it.
     */
    public void setBadgeImage(Drawable drawable) {
        badgeImage.setImageDrawable(drawable);
        badgeImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }
}
