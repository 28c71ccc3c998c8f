/*
 * Builds an orange, bold, centred number readout that shows the placeholder "_ _ _ " and places it
 * near the top-right corner of the activity's player container. All of the work happens in the
 * constructor. Callers reach the visible view through the public numberText field, because the
 * outer TextView itself is never added to a layout here.
 */
package com.ixroto.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixroto.activity.TvPlayerActivity;
import com.ixroto.utils.SystemUtils;

public class ChannelHeaderNumber extends TextView {
    public TextView numberText;
    private TvPlayerActivity activity;

    public ChannelHeaderNumber(Context context,TvPlayerActivity activity) {

        super(context);
        this.activity = activity;

        numberText = new TextView(context);
        numberText.setTextColor(Color.parseColor("#FFFF8040"));
        numberText.setText("_ _ _ ");
        numberText.setGravity(Gravity.CENTER);
        numberText.setTextSize(20);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "SkyMedium.ttf");
        numberText.setTypeface(font, Typeface.BOLD);
        numberText.setBackgroundColor(Color.parseColor("#66000000"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position and size are shares of the screen. On a 1920 x 1080 display, the view starts
        // 1824 px from the left and 54 px from the top, and it is 76 px wide, since 76.8 is
        // truncated by integer division.
        layoutParams.leftMargin = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).widthPixels * 95) / 100;
        layoutParams.topMargin = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).heightPixels * 5) / 100;
        layoutParams.width = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).widthPixels * 4) / 100;
        // The view is attached as soon as the object is built, so the activity's playerContainer
        // must already exist.
        activity.playerContainer.addView(numberText, layoutParams);


    }
}
