package com.ixroto.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Holds the channels of one category in panel order; getItem(i) is the channel at index i.
 */
public class TvChannelAdapterAll extends ArrayAdapter<TvChannelModel> {
    public TvChannelAdapterAll(Context context, ArrayList<TvChannelModel> channels) {
        super(context, android.R.layout.simple_list_item_1, channels);
    }
}
