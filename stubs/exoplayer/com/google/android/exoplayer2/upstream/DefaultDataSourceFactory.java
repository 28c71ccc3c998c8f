// Stand-in for the ExoPlayer class DefaultDataSourceFactory, written for this project, with only what the app uses.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Takes the app's arguments and keeps none of them: nothing reads them, and it creates no data sources.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
