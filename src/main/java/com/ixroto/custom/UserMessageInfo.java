package com.ixroto.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user, such as an invalid channel number typed on the remote.
 */
public class UserMessageInfo {
    private Context context;

    public UserMessageInfo(Context context) {
        this.context = context;
    }

    public void execute(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
