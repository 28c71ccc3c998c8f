package com.ixroto.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.goldbox.R;

import java.util.ArrayList;

/**
 * Lists the live TV categories by name, one row each.
 */
public class TvCategoryAdapter extends ArrayAdapter<TvCategoryModel> {
    public TvCategoryAdapter(Context context, ArrayList<TvCategoryModel> categories) {
        super(context, R.layout.category_list_item, categories);
    }
}
