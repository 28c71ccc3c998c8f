/*
 * Signs a user in against the player API and stores the returned account data in AppPreference for
 * the other screens. onCreate builds the form, restores the stream-type switch and the remember-me
 * fields, and forwards straight to StartActivity when the stored login status is 1 and the client
 * id is positive. The sign-in button runs attemptLogin, which validates the inputs, shows the
 * spinner and calls login. login sends a Volley GET whose success listener either reports a
 * rejected user or saves the account fields, sets the logged-in flags and opens StartActivity.
 * Back stores "LOGIN_ACTIVITY" and opens ExitActivity.
 */
package com.ixroto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixroto.custom.TextClass;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;
import com.ixroto.utils.SystemUtils;
import com.goldbox.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    public static final String logTag = LoginActivity.class.getSimpleName();
    private TextView copyrightText,loginStatusText;
    private TextClass clockText;
    private AutoCompleteTextView usernameInput;
    private EditText passwordInput;
    private String username;
    private String password;
    private CheckBox rememberMeCheckBox;
    private RequestQueue requestQueue;
    private Button signInButton;
    private AppPreference preferences;
    private Typeface typeface;
    private View progressBar;
    private Switch xstreamTypeSwitch;
    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The system's short animation time sets the fade length, and visibility is set both
            // before and after the fade, so the bar ends VISIBLE or GONE according to the show
            // value of the last call.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            progressBar.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Only the length is checked: "abcd" (4 characters) fails and "abcde" (5) passes.
     */
    private boolean isPasswordValid(String password) {
        return (password.length() > 4);
    }

    private void attemptLogin() {


        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();

        boolean cancel = false;
        View focusView = null;


        // Check for a username.
        if (TextUtils.isEmpty(username)) {
            usernameInput.setError(getString(R.string.error_field_required));
            focusView = usernameInput;
            cancel = true;

        }

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordInput.setError(getString(R.string.error_invalid_password));
            // When both fields fail, the password check runs last, so focus goes to the password
            // field while both fields show their errors.
            focusView = passwordInput;
            cancel = true;
        }


        // focusView is assigned in every branch that sets cancel, so requestFocus is never reached
        // with a null view.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // Only the response and error listeners of the request that login sends hide the
            // spinner again.
            showProgress(true);

            login(username, password);
        }
    }


    public void openStartActivity() {

        Intent menu = new Intent(LoginActivity.this, StartActivity.class);
        startActivity(menu);
    }


    public void login(String username, String password) {
        try {
            // The previous status message is cleared before each attempt; the status view stays as
            // it was until a listener makes it visible.
            loginStatusText.setText("");
            // The queue is created on the first attempt and reused by later ones; onStop only
            // cancels through it once it exists.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            // Uri.encode escapes the credentials, so characters such as & or = cannot split the
            // query string; a password "a&b" is sent as "a%26b".
            String url = ApiMethods.playerApiUrl+"username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
            JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        showProgress(false);
                        // A response without a user_info object only hides the spinner and leaves
                        // the preferences unchanged.
                        if (response.has("user_info")) {
                            JSONObject user = response.getJSONObject("user_info");
                            // An auth value of 0 means the credentials were rejected: the message
                            // is shown and the stored preferences are cleared through the editor,
                            // removing the remembered user and login flags together with the rest.
                            if (user.getInt("auth") == 0) {
                                loginStatusText.setVisibility(View.VISIBLE);
                                loginStatusText.setText("USER NAME OR PASSWORD INCORRECT");
                                preferences.editor.clear();

                                preferences.editor.apply();
                                preferences.editor.commit();
                            } else {
                                preferences.setSubscriptionStatus(user.getInt("auth"));
                                preferences.setSubscriptionType(user.getString("status"));
                                // Both dates are reset to empty first, so if exp_date or
                                // created_at is missing or not numeric, the catch below leaves
                                // them empty instead of keeping values from a previous login.
                                preferences.setSubscriptionTo("");
                                preferences.setSubscriptionFrom("");
                                try {
                                    // The server sends these times as numeric strings, which are
                                    // parsed with Long.parseLong before SystemUtils formats them.
                                    preferences.setSubscriptionTo(SystemUtils.formatTimestamp(Long.parseLong(user.getString("exp_date"))));
                                    preferences.setSubscriptionFrom(SystemUtils.formatTimestampWithSeconds(Long.parseLong(user.getString("created_at"))));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // These fields are read outside the inner try, so a missing key
                                // throws to the outer catch after the earlier setters have run but
                                // before the login flags are set.
                                preferences.setTrialStatus(user.getInt("is_trial"));
                                preferences.setActiveConnection(user.getInt("active_cons"));
                                preferences.setMaxConnection(user.getInt("max_connections"));
                                preferences.setUserName(user.getString("username"));
                                preferences.setUserPassword(user.getString("password"));
                                // Status 1 with client id 1 is the pair that
                                // LoginActivity.onCreate and ExitActivity test to treat the user
                                // as signed in.
                                preferences.setLoginStatus(1);
                                preferences.setClientId(1);
                                preferences.editor.apply();
                                preferences.editor.commit();
                                loginStatusText.setText("ENJOY WATCHING  CHANNELS");
                                // StartActivity is started without finishing this screen.
                                openStartActivity();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every network or HTTP failure shows the same retry message; the VolleyError
                    // detail is not used.
                    showProgress(false);
                    loginStatusText.setVisibility(View.VISIBLE);
                    loginStatusText.setText("PLEASE TRY  AGAIN LATER ");


                }
            });
            // Adding the request to the queue sends it in the background; Volley delivers the
            // listener callbacks on the main thread, which is why they can touch views directly.
            requestQueue.add(loginRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // finish uses the same slide transition as onCreate, so entering and leaving this screen
        // animate alike.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = new AppPreference(getApplicationContext());
        this.typeface = Typeface.createFromAsset(getAssets(), "SkyMedium.ttf");
        setContentView(R.layout.activity_login);
        copyrightText = findViewById(R.id.copyrightInfo);
        copyrightText.append(" v7.0");
        copyrightText.setTypeface(this.typeface);
        clockText = findViewById(R.id.clockInfo);
        clockText.setText( SystemUtils.getCurrentDateString());
        clockText.setTypeface(this.typeface);
        usernameInput = findViewById(R.id.txtInputUsername);
        passwordInput = findViewById(R.id.txtInputPassword);
        xstreamTypeSwitch=findViewById(R.id.xstreamType);
        // The switch starts from the stored stream type, and each click writes its new checked
        // state back, independent of any login attempt.
        xstreamTypeSwitch.setChecked(preferences.getLiveStreamType());
        xstreamTypeSwitch.setSwitchTypeface(typeface, Typeface.BOLD);
        xstreamTypeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(xstreamTypeSwitch.isChecked()){
                    preferences.setLiveStreamType(true);
                }else{
                    preferences.setLiveStreamType(false);
                }
            }
        });
        rememberMeCheckBox = findViewById(R.id.rememberMe);
        rememberMeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rememberMeCheckBox.isChecked()) {
                    // Remember-me is stored as 1 or 0; onCreate fills the inputs from the stored
                    // name and password only when it reads 1.
                    preferences.setRememberMe(1);
                } else {
                    preferences.setRememberMe(0);
                }

            }
        });
        preferences.editor.apply();
        preferences.editor.commit();


        // Show a progress spinner, and kick off a background task to
        // perform the user login attempt.

        signInButton = findViewById(R.id.xstream_sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        progressBar = findViewById(R.id.progressBar);
        loginStatusText = findViewById(R.id.loginStatus);
        loginStatusText.setVisibility(View.GONE);
        loginStatusText.setTypeface(this.typeface);
        // A stored status of 1 with a positive client id skips the form; NEW_TASK | CLEAR_TASK
        // starts StartActivity in a cleared task, removing this login screen from it.
        if (preferences.getClientId() > 0 && preferences.getLoginStatus() == 1) {
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The remembered values are the username and password that login saved from the server's
        // user_info.
        if(preferences.getRememberMe()==1){
            usernameInput.setText(preferences.getUserName());
            passwordInput.setText(preferences.getUserPassword());

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(LoginActivity.this, ExitActivity.class);
            preferences.setActivityNames("LOGIN_ACTIVITY");
            startActivity(in);
        }

        // This returns true for the left system-navigation key without calling the superclass, and
        // otherwise defers to Activity.onKeyDown.
        return event.getKeyCode() == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT || super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onStop() {

        super.onStop();
        if (requestQueue != null) {

            // cancelAll with a tag cancels only the queued requests whose tag equals logTag.
            requestQueue.cancelAll(logTag);

        }
    }
}
