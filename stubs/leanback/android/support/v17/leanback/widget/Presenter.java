/*
 * Stand-in for the Leanback class Presenter, written for this project, with only what the app
 * uses.
 */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes an item view (onCreateViewHolder) and shows an item in it (onBindViewHolder).
 */
public abstract class Presenter {

    /**
     * Holds the view made by a presenter.
     */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    /**
     * Called when the item view is dropped from its container.
     */
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Called when the item view is attached to a window.
     */
    public void onViewAttachedToWindow(ViewHolder holder) {
    }
}
