/*
 * Stand-in for the Leanback interface OnItemViewSelectedListener, written for this project, with
 * only what the app uses.
 */
package android.support.v17.leanback.widget;

public interface OnItemViewSelectedListener {
    /**
     * An item view gained focus. In this stand-in rowViewHolder and row are always null.
     */
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                        RowPresenter.ViewHolder rowViewHolder, Row row);
}
