/*
 * Stand-in for the Leanback interface OnItemViewClickedListener, written for this project, with
 * only what the app uses.
 */
package android.support.v17.leanback.widget;

public interface OnItemViewClickedListener {
    /**
     * An item view was clicked. In this stand-in rowViewHolder and row are always null.
     */
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                       RowPresenter.ViewHolder rowViewHolder, Row row);
}
