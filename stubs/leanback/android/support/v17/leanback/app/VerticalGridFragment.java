/*
 * Stand-in for the Leanback class VerticalGridFragment, written for this project, with only what
 * the app uses.
 */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A title above a scrolling grid. All setters may be called before the view exists (from
 * onCreate); the view picks the values up when it is made.
 */
public class VerticalGridFragment extends Fragment {
    private String title;
    private VerticalGridPresenter gridPresenter;
    private ObjectAdapter adapter;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;
    private TextView titleView;
    private VerticalGridPresenter.ViewHolder gridViewHolder;

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setGridPresenter(VerticalGridPresenter presenter) {
        this.gridPresenter = presenter;
        presenter.setOnItemViewClickedListener(clickedListener);
        presenter.setOnItemViewSelectedListener(selectedListener);
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        if (gridViewHolder != null) {
            gridPresenter.onBindViewHolder(gridViewHolder, adapter);
        }
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        this.clickedListener = listener;
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewClickedListener(listener);
        }
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        this.selectedListener = listener;
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewSelectedListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (gridPresenter == null) {
            setGridPresenter(new VerticalGridPresenter());
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleView.setText(title);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A ScrollView around a grid that holds a view for every item stands in for Leanback's
        // grid, which scrolls by itself and keeps views only for items on screen.
        ScrollView scroller = new ScrollView(inflater.getContext());
        gridViewHolder = gridPresenter.onCreateViewHolder(scroller);
        scroller.addView(gridViewHolder.view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        gridPresenter.onBindViewHolder(gridViewHolder, adapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (gridViewHolder != null) {
            gridPresenter.onUnbindViewHolder(gridViewHolder);
        }
        gridViewHolder = null;
        titleView = null;
        super.onDestroyView();
    }
}
