/*
 * Fills the two view fields of a ChannelsCardView from the views with matching ids in source, and
 * fails with the given field description when one is absent. unbind later clears both fields so
 * the card keeps no view references.
 */
package com.ixroto.cards;

import butterknife.ButterKnife;

import com.goldbox.R;

public class ChannelsCardView$$ViewBinder<T extends ChannelsCardView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPreviewCardLive = finder.castView(finder.findRequiredView(source, R.id.layout_preview_card_live, "field 'mPreviewCardLive'"), R.id.layout_preview_card_live, "field 'mPreviewCardLive'");
        target.mInfoArea = finder.castView(finder.findRequiredView(source, R.id.info_field, "field 'mInfoArea'"), R.id.info_field, "field 'mInfoArea'");
    }

    @Override
    public void unbind(T target) {
        target.mPreviewCardLive = null;
        target.mInfoArea = null;
    }
}
