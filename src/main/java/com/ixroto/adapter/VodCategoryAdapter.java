package com.ixroto.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.goldbox.R;

import java.util.ArrayList;

/**
 * Lists the movie categories by name, one row each.
 */
public class VodCategoryAdapter extends ArrayAdapter<MovieCategoryModel> {
    public VodCategoryAdapter(Context context, ArrayList<MovieCategoryModel> categories) {
        super(context, R.layout.category_list_item, categories);
    }
}
