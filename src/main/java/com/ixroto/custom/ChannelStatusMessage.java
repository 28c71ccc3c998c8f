/*
 * Builds an orange, bold status text of up to three lines and adds it to the activity's player
 * container in the right quarter of the screen. All of the work happens in the constructor.
 * Callers set the message later through the public messageText field, because the outer TextView
 * itself is never added to a layout here.
 */
package com.ixroto.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixroto.activity.TvPlayerActivity;
import com.ixroto.utils.SystemUtils;

public class ChannelStatusMessage extends TextView {
    public TextView messageText;
    private TvPlayerActivity activity;
    public ChannelStatusMessage(Context context,TvPlayerActivity activity) {
        super(context);
        this.activity = activity;

        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(Color.parseColor("#FFFF8040"));
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "SkyMedium.ttf");
        // The text is not focusable, so remote navigation passes over it.
        messageText.setFocusable(false);
        messageText.setTypeface(font, Typeface.BOLD);
        messageText.setTextSize(20);
        // A long message is cut to three lines within the fixed width that is set below.
        messageText.setMaxLines(3);
        messageText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // On a 1920 px wide screen this gives a left margin of 1440 px, and the width set below is
        // the remaining 480 px.
        layoutParams.leftMargin = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).widthPixels * 75) / 100;
        // Both branches give the same top margin of 8% of the screen height, which is 86 px on a
        // 1080 px screen, so infoVisible does not change the position.
        if(activity.infoVisible){
            layoutParams.topMargin = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).heightPixels * 8) / 100;
        }else{
            layoutParams.topMargin = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).heightPixels * 8) / 100;
        }
        layoutParams.width = (SystemUtils.getDisplayMetrics(activity.getApplicationContext()).widthPixels * 25) / 100;
        // The view is attached at construction, so playerContainer must already exist.
        activity.playerContainer.addView(messageText, layoutParams);



    }


}
