/*
 * Replaces the top padding of each grid view this presenter builds with 20 pixels, keeping its
 * existing left, right and bottom padding.
 */
package com.ixroto.presenter;

import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v17.leanback.widget.VerticalGridView;

public class VodMoviePresenter extends VerticalGridPresenter {
    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder viewHolder) {
        super.initializeGridViewHolder(viewHolder);
        VerticalGridView gridView = viewHolder.getGridView();
        // Runs after the superclass setup so the grid view exists before the padding is applied.
        gridView.setPadding(gridView.getPaddingLeft(), 20, gridView.getPaddingRight(), gridView.getPaddingBottom());
    }
}
