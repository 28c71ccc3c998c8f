/*
 * Subclasses VideoView with the four standard view constructors, each passing its arguments
 * straight to the superclass. Nothing is overridden, so at runtime it behaves exactly like
 * VideoView, including when inflated from XML.
 */
package com.ixroto.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class LoopingVideoView extends VideoView {
    public LoopingVideoView(Context context) {
        super(context);
    }

    public LoopingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoopingVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
