/*
 * Stand-in for the Leanback class VerticalGridPresenter, written for this project, with only what
 * the app uses.
 */
package android.support.v17.leanback.widget;

import android.view.ViewGroup;

/**
 * Makes a VerticalGridView and shows an ObjectAdapter in it, one item view per item.
 */
public class VerticalGridPresenter extends Presenter {

    /**
     * Holds the grid view.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        private final VerticalGridView gridView;

        public ViewHolder(VerticalGridView gridView) {
            super(gridView);
            this.gridView = gridView;
        }

        public VerticalGridView getGridView() {
            return gridView;
        }
    }

    private int numColumns = 1;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;

    public void setNumberOfColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    /**
     * This stand-in draws no shadows, so there is nothing to turn off.
     */
    public void setShadowEnabled(boolean enabled) {
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        this.clickedListener = listener;
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return clickedListener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        this.selectedListener = listener;
    }

    public OnItemViewSelectedListener getOnItemViewSelectedListener() {
        return selectedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        VerticalGridView gridView = new VerticalGridView(parent.getContext());
        gridView.setColumnCount(numColumns);
        ViewHolder holder = new ViewHolder(gridView);
        initializeGridViewHolder(holder);
        return holder;
    }

    /**
     * Called once for each new grid view holder; subclasses may adjust the grid here.
     */
    protected void initializeGridViewHolder(ViewHolder viewHolder) {
    }

    /**
     * item is the ObjectAdapter to show (null shows nothing).
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ViewHolder) viewHolder).getGridView().bind((ObjectAdapter) item, this);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).getGridView().bind(null, this);
    }
}
