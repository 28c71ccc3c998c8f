/*
 * Stand-in for the Leanback class GuidedStepFragment, written for this project, with only what
 * the app uses.
 */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Guidance (from the stylist) on the left, a column of actions on the right. Clicking an
 * action calls onGuidedActionClicked.
 */
public class GuidedStepFragment extends Fragment {
    private final List<GuidedAction> actions = new ArrayList<GuidedAction>();
    private View firstActionView;

    /**
     * Adds the fragment over the whole activity content and commits.
     */
    public static int add(FragmentManager fragmentManager, GuidedStepFragment fragment) {
        // Adds straight away with a fixed tag and commits, with no back-stack entry; Leanback's
        // add puts each step on the back stack and replaces a guided step already shown.
        return fragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, "GuidedStepFragment")
                .commit();
    }

    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance("", "", "", null);
    }

    public GuidanceStylist onCreateGuidanceStylist() {
        return new GuidanceStylist();
    }

    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
    }

    public void onGuidedActionClicked(GuidedAction action) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actions.clear();
        onCreateActions(actions, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two halves are plain LinearLayouts built in code, whereas Leanback inflates themed
        // layouts and shows the actions in a scrolling list through its stylists.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);

        GuidanceStylist.Guidance guidance = onCreateGuidance(savedInstanceState);
        if (guidance == null) {
            guidance = new GuidanceStylist.Guidance("", "", "", null);
        }
        View guidanceView = onCreateGuidanceStylist().onCreateView(inflater, root, guidance);
        root.addView(guidanceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        LinearLayout actionList = new LinearLayout(inflater.getContext());
        actionList.setOrientation(LinearLayout.VERTICAL);
        firstActionView = null;
        for (GuidedAction action : actions) {
            View actionView = createActionView(actionList, action);
            actionList.addView(actionView);
            if (firstActionView == null) {
                firstActionView = actionView;
            }
        }
        root.addView(actionList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return root;
    }

    /**
     * A focusable, clickable column of title and description. The two texts forward clicks too,
     * so clicking either text also picks the action.
     */
    private View createActionView(ViewGroup parent, final GuidedAction action) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGuidedActionClicked(action);
            }
        };
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setFocusable(true);
        item.setOnClickListener(onClick);
        item.setPadding(16, 12, 16, 12);

        TextView title = new TextView(parent.getContext());
        title.setText(action.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setOnClickListener(onClick);
        item.addView(title);

        TextView description = new TextView(parent.getContext());
        description.setText(action.getDescription());
        description.setOnClickListener(onClick);
        item.addView(description);
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstActionView != null && !firstActionView.hasFocus()) {
            firstActionView.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        firstActionView = null;
        super.onDestroyView();
    }
}
