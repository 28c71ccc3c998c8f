/*
 * The main menu shown after sign-in: it sizes two containers from the display metrics and wires
 * three buttons to AccountActivity, TvLiveCategory and VodActivity. Each button starts its screen
 * on top, leaving this menu in the back stack. Back stores "START_ACTIVITY" as the pending screen
 * and opens ExitActivity, whose own back handling reopens this menu by that name. Entry and finish
 * use the same slide transition.
 */
package com.ixroto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixroto.custom.TextClass;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.goldbox.R;

public class StartActivity extends Activity {

    public  static final String logTag = StartActivity.class.getSimpleName();
    private Button liveChannelButton;
    private TextClass clockText;
    private AppPreference preferences;
    private  Button  vodButton,applicationMenuButton;
    private Typeface typeface;
    private RelativeLayout  centerContainer,topContainer;

    @Override
    public void finish() {
        super.finish();
        // This mirrors the transition that onCreate sets, so leaving the menu animates the same
        // way as entering it.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = new AppPreference(getApplicationContext ());
        this.typeface = Typeface.createFromAsset(getAssets(), "SkyMedium.ttf");
        setContentView(R.layout.activity_menu);
        clockText = findViewById(R.id.clockInfo);
        clockText.setText( SystemUtils.getCurrentDateString());
        clockText.setTypeface(this.typeface);

        centerContainer = findViewById(R.id.containerCenter);
        // The center container fills the parent but is pushed right by 26% of the width and down
        // by 40% of the height; on a 1920x1080 display that gives leftMargin 499 (1920*26/100) and
        // topMargin 432 (1080*40/100).
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams1.leftMargin = SystemUtils.getDisplayMetrics(this).widthPixels * 26 / 100;
        mLayoutParams1.rightMargin = 0;
        mLayoutParams1.topMargin = SystemUtils.getDisplayMetrics(this).heightPixels * 40 / 100;
        centerContainer.setLayoutParams(mLayoutParams1);


        topContainer = findViewById(R.id.containerTop);
        // The top container starts 28% across (537 pixels on a 1920-wide display), keeps fixed
        // 5-pixel right and 1-pixel top margins, and is 40% of the screen high, so it ends about
        // where the center container begins.
        RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams2.leftMargin = SystemUtils.getDisplayMetrics(this).widthPixels * 28 / 100;
        mLayoutParams2.rightMargin = 5;
        mLayoutParams2.height = SystemUtils.getDisplayMetrics(this).heightPixels * 40 / 100;
        mLayoutParams2.topMargin = 1;
        topContainer.setLayoutParams(mLayoutParams2);

        liveChannelButton = findViewById(R.id.btnLiveChannel);
        // Initial focus goes to the live channel button, so D-pad navigation starts there.
        liveChannelButton.requestFocus();
        liveChannelButton.setFocusable(true);
        vodButton = findViewById(R.id.btnVod);
        applicationMenuButton= findViewById(R.id.btnApplicationMenu);
        // The account screen opens on top of this menu, and back from it goes through
        // ExitActivity.
        applicationMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(StartActivity.this, AccountActivity.class);
                startActivity(in);
            }
        });
        liveChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(StartActivity.this, TvLiveCategory.class);
                startActivity(in);
            }
        });
        vodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent in = new Intent(StartActivity.this, VodActivity.class);
                startActivity(in);

            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The name is committed before ExitActivity starts, so its onCreate reads
            // "START_ACTIVITY" and back on the exit dialog reopens this menu.
            preferences.setActivityNames("START_ACTIVITY");
            preferences.editor.commit();
            preferences.editor.apply();
            Intent in = new Intent(StartActivity.this, ExitActivity.class);
            startActivity(in);
        }
        return super.onKeyDown(keyCode, event);
    }

}
