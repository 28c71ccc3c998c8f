/*
 * Shows the stored account details on a full-screen, keep-awake screen split into two stacked
 * containers sized from the display metrics. onCreate reads the user name, subscription type,
 * expiry text and connection limit from AppPreference and appends each one after the label already
 * in its TextView. Pressing back stores "MENU_ACTIVITY" as the pending screen name in the
 * preferences and opens ExitActivity, which reads that name when it is created.
 */
package com.ixroto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.goldbox.R;

public class AccountActivity extends Activity {


    private RelativeLayout accountContainer;
    private RelativeLayout remoteContainer;
    private AppPreference preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The account container starts 2% down the screen and takes 48% of its height at full
        // width; on a 1080-pixel-high display, integer division gives a top margin of 21
        // (1080*2/100) and a height of 518 (1080*48/100).
        accountContainer = findViewById(R.id.containerAccount);
        preferences = new AppPreference(getApplicationContext ());
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = SystemUtils.getDisplayMetrics(AccountActivity.this).widthPixels * 0 / 100;
        mLayoutParams.topMargin = SystemUtils.getDisplayMetrics(AccountActivity.this).heightPixels * 2 / 100;
        mLayoutParams.height = SystemUtils.getDisplayMetrics(getBaseContext()).heightPixels * 48 / 100;
        mLayoutParams.width =  SystemUtils.getDisplayMetrics(getBaseContext()).widthPixels;
        accountContainer.setLayoutParams(mLayoutParams);


        // The remote container starts at 52% and takes 46% of the height, so it sits below the
        // account container (2% + 48% = 50%) with a 2% gap and ends at 98% of the screen.
        remoteContainer = findViewById(R.id.containerRemote);
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.leftMargin = SystemUtils.getDisplayMetrics(AccountActivity.this).widthPixels * 0 / 100;
        mLayoutParams1.topMargin = SystemUtils.getDisplayMetrics(AccountActivity.this).heightPixels * 52 / 100;
        mLayoutParams1.height= SystemUtils.getDisplayMetrics(getBaseContext()).heightPixels * 46 / 100;
        mLayoutParams1.width =  SystemUtils.getDisplayMetrics(getBaseContext()).widthPixels;
        remoteContainer.setLayoutParams(mLayoutParams1);

        TextView txtUsername=findViewById(R.id.txtUsername);
        // append keeps the label text from the layout and adds a space and the stored value after
        // it, whereas setText would replace the label.
        txtUsername.append(" " + preferences.getUserName());

        TextView txtAccountStatus =findViewById(R.id.txtAccountStatus);
        // toUpperCase is called directly on the stored subscription type, so that value must not
        // be null when this screen opens.
        txtAccountStatus.append(" " + preferences.getSubscriptionType().toUpperCase());

        TextView txtAccountExpDate=findViewById(R.id.txtExpDate);
        txtAccountExpDate.append(" " +  preferences.getSubscriptionTo());

        TextView txtAccountConnection=findViewById(R.id.txtMaxConnection);
        txtAccountConnection.append(" " +  preferences.getMaxConnection());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first stores the name so ExitActivity knows which screen was left, then launches
        // the exit dialog on top of this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             Intent in = new Intent(AccountActivity.this, ExitActivity.class);
             preferences.setActivityNames("MENU_ACTIVITY");
                startActivity(in);
        }
        // The left system-navigation key is reported as unhandled (false) without reaching the
        // superclass, while every other key, back included, still goes to Activity.onKeyDown for
        // its default handling.
        return (event.getKeyCode() == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT) ? false : super.onKeyDown(keyCode, event);
    }

}
