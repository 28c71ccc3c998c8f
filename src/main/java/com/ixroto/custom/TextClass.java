package com.ixroto.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The clock text of the screens and the EPG panel: a TextView that the activities fill with the
 * current time.
 */
public class TextClass extends TextView {
    public TextClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
