/*
 * Stand-in for the Leanback class VerticalGridView, written for this project, with only what the
 * app uses.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridLayout holding one view per adapter item, all made at once, in adapter order, with
 * GridLayout's default margins between them.
 * Clicks and focus on item views go to the owning presenter's listeners.
 */
public class VerticalGridView extends GridLayout {
    private final List<Presenter.ViewHolder> holders = new ArrayList<Presenter.ViewHolder>();
    private final List<Object> items = new ArrayList<Object>();
    private ObjectAdapter adapter;
    private VerticalGridPresenter owner;
    private View selectedChild;

    private final ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            addItems(positionStart, itemCount);
        }
    };

    { setUseDefaultMargins(true); }

    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows newAdapter (null: nothing) and follows its changes; drops the previous one.
     */
    void bind(ObjectAdapter newAdapter, VerticalGridPresenter newOwner) {
        if (adapter != null) {
            adapter.unregisterObserver(observer);
            removeItems();
        }
        adapter = newAdapter;
        owner = newOwner;
        if (adapter != null) {
            adapter.registerObserver(observer);
            addItems(0, adapter.size());
        }
    }

    private void addItems(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            addItem(positionStart + i);
        }
    }

    /**
     * Each item gets its own view, made and bound here when the item is added, and keeps it until
     * the adapter changes; Leanback's VerticalGridView is a RecyclerView that makes views only for
     * items on screen and reuses them as they scroll.
     */
    private void addItem(int position) {
        final Object item = adapter.get(position);
        final Presenter presenter = adapter.getPresenter();
        final Presenter.ViewHolder holder = presenter.onCreateViewHolder(this);
        presenter.onBindViewHolder(holder, item);
        holder.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OnItemViewClickedListener listener = owner == null ? null : owner.getOnItemViewClickedListener();
                if (listener != null) {
                    listener.onItemClicked(holder, item, null, null);
                }
            }
        });
        holder.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                presenter.onViewAttachedToWindow(holder);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        // Recorded before addView: a view that already holds focus reports it while being added.
        holders.add(position, holder);
        items.add(position, item);
        addView(holder.view, position);
    }

    private void removeItems() {
        List<Presenter.ViewHolder> old = new ArrayList<Presenter.ViewHolder>(holders);
        holders.clear();
        items.clear();
        selectedChild = null;
        removeAllViews();
        for (Presenter.ViewHolder holder : old) {
            adapter.getPresenter().onUnbindViewHolder(holder);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == selectedChild) {
            return;
        }
        selectedChild = child;
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).view == child) {
                OnItemViewSelectedListener listener = owner == null ? null : owner.getOnItemViewSelectedListener();
                if (listener != null) {
                    listener.onItemSelected(holders.get(i), items.get(i), null, null);
                }
                return;
            }
        }
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
        selectedChild = null;
    }
}
