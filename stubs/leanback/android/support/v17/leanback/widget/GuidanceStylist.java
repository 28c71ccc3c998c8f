/*
 * Stand-in for the Leanback class GuidanceStylist, written for this project, with only what the
 * app uses.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldbox.R;

/**
 * Builds the guidance side of a GuidedStepFragment: the layout from onProvideLayoutId, or a
 * plain column of icon, title, description and breadcrumb when that is 0. The icon goes into the
 * ImageView with id guidance_icon, if the layout has one.
 */
public class GuidanceStylist {

    /**
     * What the guidance side shows.
     */
    public static class Guidance {
        private final String title;
        private final String description;
        private final String breadcrumb;
        private final Drawable iconDrawable;

        public Guidance(String title, String description, String breadcrumb, Drawable icon) {
            this.title = title;
            this.description = description;
            this.breadcrumb = breadcrumb;
            this.iconDrawable = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBreadcrumb() {
            return breadcrumb;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }
    }

    /**
     * Layout resource for the guidance side; 0 means the built-in plain layout.
     */
    public int onProvideLayoutId() {
        return 0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Guidance guidance) {
        View view;
        int layoutId = onProvideLayoutId();
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
        } else {
            Context context = inflater.getContext();
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(context);
            icon.setId(R.id.guidance_icon);
            column.addView(icon);
            addText(column, guidance.getTitle());
            addText(column, guidance.getDescription());
            addText(column, guidance.getBreadcrumb());
            view = column;
        }
        View icon = view.findViewById(R.id.guidance_icon);
        if (icon instanceof ImageView && guidance.getIconDrawable() != null) {
            ((ImageView) icon).setImageDrawable(guidance.getIconDrawable());
        }
        return view;
    }

    private static void addText(LinearLayout column, String text) {
        TextView textView = new TextView(column.getContext());
        textView.setText(text);
        column.addView(textView);
    }
}
