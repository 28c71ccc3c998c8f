/*
 * Stand-in for the Leanback class ArrayObjectAdapter, written for this project, with only what
 * the app uses.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * An ObjectAdapter backed by an ArrayList.
 */
public class ArrayObjectAdapter extends ObjectAdapter {
    private final List<Object> items = new ArrayList<Object>();

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int position) {
        return items.get(position);
    }

    /**
     * Appends the item; a grid showing this adapter adds a view for it.
     */
    public void add(Object item) {
        items.add(item);
        notifyItemRangeInserted(items.size() - 1, 1);
    }
}
