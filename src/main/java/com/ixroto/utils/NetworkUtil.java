/*
 * Tells whether the device is online by asking the ConnectivityManager for its active network.
 */
package com.ixroto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the connectivity service reports an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
