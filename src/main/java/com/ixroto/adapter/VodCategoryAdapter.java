package com.ixroto.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists the movie categories by name, one row each.
 */
public class VodCategoryAdapter extends ArrayAdapter<MovieCategoryModel> {
    public VodCategoryAdapter(Context context, ArrayList<MovieCategoryModel> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }
}
