// Stand-in for the ExoPlayer class DefaultDataSourceFactory, written for this project, with only what the app uses.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Keeps its arguments. It creates no data sources.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final TransferListener listener;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context;
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
