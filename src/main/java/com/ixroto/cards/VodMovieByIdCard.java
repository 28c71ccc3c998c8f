/*
 * Shows movie models as leanback ImageCardView cards, each with a bold white uppercase title and a
 * 165 by 200 poster. createViewHolder loads shared colors and the logo_165_200 placeholder, builds
 * a card whose selection recolors it, asks for focus and wraps the card in the nested ViewHolder.
 * Binding records the movie and fills the card only when it has a stream icon; unbinding only
 * logs.
 */
package com.ixroto.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixroto.adapter.MovieModel;
import com.bumptech.glide.Glide;
import com.goldbox.R;

public class VodMovieByIdCard extends Presenter {
    private final static String TAG = VodMovieByIdCard.class.getSimpleName();
    private static int selectedColor;
    private static int defaultColor;
    /**
     * Stored by createViewHolder and read by the ViewHolder constructor, so createViewHolder must
     * run before any holder is built.
     */
    private static Context context;
    /**
     * Pixel size used both for the main image dimensions and for the Glide override, so the
     * decoded poster matches the card.
     */
    private static int cardWidth = 165;
    private static int cardHeight = 200;
    private Drawable placeholder;

    private static void updateCardBackground(ImageCardView view, boolean selected) {
        int color = selected ? selectedColor : defaultColor;
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Only logs. The title and image stay on the view until a later bind with an icon replaces
        // them.
        Log.d(TAG, "onUnbindViewHolder");
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        MovieModel movie = (MovieModel) item;
        ((VodMovieByIdCard.ViewHolder) viewHolder).setMovie(movie);

        // Cards whose getStreamIcon() is null are left as they were. Otherwise that value is the
        // image source, and getName() must be non-null for the title.
        if (movie.getStreamIcon() != null) {
            ((VodMovieByIdCard.ViewHolder) viewHolder).cardView.setTitleText(movie.getName().toUpperCase());
            // The title view is found by its leanback id and restyled on each bind that has an
            // icon: white, bold, with padding removed.
            TextView title = ((VodMovieByIdCard.ViewHolder) viewHolder).cardView.findViewById(R.id.title_text);
            title.setTextColor(Color.WHITE);
            title.setTypeface(null, Typeface.BOLD);
            title.setPadding(0, 0, 0, 0);
            ((VodMovieByIdCard.ViewHolder) viewHolder).cardView.setMainImageDimensions(cardWidth, cardHeight);
            // The placeholder shows until Glide finishes loading the icon at 165 by 200.
            Glide.with(((VodMovieByIdCard.ViewHolder) viewHolder).cardView.getContext()).load(movie.getStreamIcon()).override(cardWidth, cardHeight).placeholder(placeholder).into(((VodMovieByIdCard.ViewHolder) viewHolder).cardView.getMainImageView());
        }

    }

    public VodMovieByIdCard.ViewHolder createViewHolder(ViewGroup parent) {
        context = parent.getContext();
        defaultColor = ContextCompat.getColor(context, R.color.default_card_back);
        selectedColor = ContextCompat.getColor(context, R.color.btnColor);
        placeholder = context.getResources().getDrawable(R.drawable.logo_165_200);
        final ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                // Recolors the card and its info_field for the new selection state before
                // ImageCardView handles selection.
                updateCardBackground(this, selected);
                super.setSelected(selected);
            }
        };
        cardView.setFocusable(true);
        // Every newly created card asks for focus, not only the first one.
        cardView.requestFocus();
        updateCardBackground(cardView, false);
        return new VodMovieByIdCard.ViewHolder(cardView);
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
    }

    static class ViewHolder extends Presenter.ViewHolder {
        private ImageCardView cardView;
        private Drawable posterPlaceholder;
        private MovieModel movie;


        public ViewHolder(View view) {
            super(view);
            cardView = (ImageCardView) view;
            // Reads the static context that createViewHolder set just before building the holder.
            posterPlaceholder = context.getResources().getDrawable(R.drawable.no_poster_available);
        }

        public void setMovie(MovieModel movie) {
            this.movie = movie;
        }
    }
}
