/*
 * Fills the two view fields of a VideoCardView from the views with matching ids in source, and
 * fails with the field description when either is missing. unbind later clears both fields again.
 */
package com.ixroto.cards;

import butterknife.ButterKnife;

import com.goldbox.R;

public class VideoCardView$$ViewBinder<T extends VideoCardView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPreviewCard = finder.castView(finder.findRequiredView(source, R.id.layout_preview_card, "field 'mPreviewCard'"), R.id.layout_preview_card, "field 'mPreviewCard'");
        target.mInfoArea = finder.castView(finder.findRequiredView(source, R.id.info_field, "field 'mInfoArea'"), R.id.info_field, "field 'mInfoArea'");
    }

    @Override
    public void unbind(T target) {
        target.mPreviewCard = null;
        target.mInfoArea = null;
    }
}
