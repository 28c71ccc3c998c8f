package com.ixroto.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists the live TV categories by name, one row each.
 */
public class TvCategoryAdapter extends ArrayAdapter<TvCategoryModel> {
    public TvCategoryAdapter(Context context, ArrayList<TvCategoryModel> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }
}
