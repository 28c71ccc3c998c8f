/*
 * Stand-in for the Leanback class ObjectAdapter, written for this project, with only what the
 * app uses.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown with one presenter. Observers hear about added items.
 */
public abstract class ObjectAdapter {

    /**
     * Told when items are added to the adapter.
     */
    public interface DataObserver {
        /** itemCount items were inserted at positionStart. */
        void onItemRangeInserted(int positionStart, int itemCount);
    }

    private final Presenter presenter;
    private final List<DataObserver> observers = new ArrayList<DataObserver>();

    protected ObjectAdapter(Presenter presenter) {
        this.presenter = presenter;
    }

    public final Presenter getPresenter() {
        return presenter;
    }

    public abstract int size();

    public abstract Object get(int position);

    public final void registerObserver(DataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver observer : new ArrayList<DataObserver>(observers)) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }
}
