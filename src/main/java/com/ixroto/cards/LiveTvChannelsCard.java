/*
 * Shows channel models as ChannelsCardView cards in a leanback row. Creation loads the colors and
 * placeholder and attaches the listeners; binding fills the title, preview size, stream id and
 * icon; unbinding stops the preview and clears the image. Focus drives the live preview: gaining
 * focus starts it, while losing focus or a click stops it.
 */
package com.ixroto.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v17.leanback.widget.Presenter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixroto.adapter.TvChannelModel;
import com.bumptech.glide.Glide;
import com.goldbox.R;

public class LiveTvChannelsCard extends Presenter {


    /**
     * Static, so all instances share the colors loaded by the most recent onCreateViewHolder, and
     * updateCardBackground reads them for every card.
     */
    public static int selectedColor;
    public static int defaultColor;
    public Drawable placeholder;
    public Context context;

    public LiveTvChannelsCard(Context context) {
        this.context = context;
    }

    private static void updateCardBackground(ChannelsCardView view, boolean selected) {
        int color = selected ? selectedColor : defaultColor;
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        defaultColor = ContextCompat.getColor(context, R.color.default_card_back);
        selectedColor = ContextCompat.getColor(context, R.color.btnColor);
        placeholder = ContextCompat.getDrawable(context, R.drawable.logo_box_iptv);
        final ChannelsCardView cardView = new ChannelsCardView(parent.getContext()) {


            @Override
            public void setSelected(boolean selected) {
                // Recolors the card and its info area before the default selection handling runs:
                // btnColor when selected, default_card_back otherwise.
                updateCardBackground(this, selected);
                super.setSelected(selected);

            }
        };

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardView.stopPreview();
            }
        });

        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    cardView.startPreview();
                } else
                    cardView.stopPreview();
            }
        });
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // A new card starts in the unselected color because setSelected has not been called on it
        // yet.
        updateCardBackground(cardView, false);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        if (viewHolder.view instanceof ChannelsCardView) {
            ChannelsCardView cardView = (ChannelsCardView) viewHolder.view;
            cardView.stopPreview();
            // Clearing the image stops a recycled card from showing the previous channel's icon
            // while the next icon loads.
            cardView.getMainImageView().setImageDrawable(null);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TvChannelModel channelModel = (TvChannelModel) item;
        ChannelsCardView cardView = (ChannelsCardView) viewHolder.view;
        // The channel name must be non-null because it is upper-cased directly.
        cardView.setTitleText(channelModel.name.toUpperCase());
        cardView.setContentText("");

        // The preview is 200 by 110, the same size Glide decodes the icon to below.
        cardView.setPreviewSize(200, 110);
        cardView.setEpgStreamId(channelModel.getStreamId());

        Glide.with(cardView.getContext()).load(channelModel.getStreamIcon()).override(200, 110).placeholder(placeholder).into(cardView.getMainImageView());
    }
}
