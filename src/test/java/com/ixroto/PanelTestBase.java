package com.ixroto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.goldbox.R;
import com.ixroto.activity.LoginActivity;

import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.AppPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panelstub.PanelServer;

/**
 * Starts the panel stand-in on a free port of 127.0.0.1 for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTestBase {
    protected PanelServer panel;
    protected AppPreference preferences;

    @Before
    public void startPanel() {
        panel = new PanelServer("stubs/panel/panel-data.json");
        panel.start(0);
        ApiMethods.baseUrl = panel.baseUrl();
        ApiMethods.playerApiUrl = panel.baseUrl() + "player_api.php?";
        ApiMethods.streamBaseUrl = panel.baseUrl();
        preferences = new AppPreference(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopPanel() {
        panel.stop();
    }

    /** Starts the app at its launcher and signs in with the given account. */
    protected static LoginActivity signIn(String user, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.txtInputUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.txtInputPassword)).setText(password);
        activity.findViewById(R.id.xstream_sign_in_button).performClick();
        return activity;
    }

    /** Stores a signed-in account as LoginActivity does after a successful sign-in. */
    protected void signedIn() {
        preferences.setUserName("demo");
        preferences.setUserPassword("demo1234");
        preferences.setLoginStatus(1);
        preferences.setClientId(1);
    }

    /** Runs the main looper until the condition holds, as the panel's answers arrive there. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** The views under root, root included, that the test wants, depth first. */
    protected static List<View> find(View root, Predicate<View> wanted) {
        List<View> out = new ArrayList<>();
        if (wanted.test(root)) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), wanted));
        }
        return out;
    }

    /** The class of the next activity that the given one started, or null. */
    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
