/*
 * Runs the login screen against the panel set up by the shared test base. Each outcome is judged
 * by what the screen saves in the shared preferences, what its status line and form fields show,
 * and which activity it starts next. Replies arrive after signIn returns, so every check that
 * depends on one waits first.
 */
package com.ixroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.goldbox.R;
import com.ixroto.PanelTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends PanelTestBase {

    @Test
    public void rightAccountIsStoredAndOpensStartMenu() {
        LoginActivity activity = signIn("demo", "demo1234");
        assertTrue(activity.findViewById(R.id.txtInputUsername).isShown());
        // A status of 1 marks a handled successful reply. Checking the started activity or the
        // saved fields before this wait would race that reply.
        waitFor(() -> preferences.getLoginStatus() == 1);
        assertEquals(StartActivity.class.getName(), nextStarted(activity));
        assertEquals("demo", preferences.getUserName());
        assertEquals("demo1234", preferences.getUserPassword());
        assertEquals("Active", preferences.getSubscriptionType());
        assertEquals("01-01-2030 00:00", preferences.getSubscriptionTo());
        // The int cast selects assertEquals(long, long). With only the boxed value, the call would
        // be ambiguous.
        assertEquals(2, (int) preferences.getMaxConnection());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = signIn("demo", "wrong-password");
        TextView status = activity.findViewById(R.id.loginStatus);
        // Any text at all ends the wait, and the next line checks that it is the refusal message.
        waitFor(() -> status.getText().length() > 0);
        assertEquals("USER NAME OR PASSWORD INCORRECT", status.getText().toString());
        assertNull(nextStarted(activity));
        // A refusal must leave the user marked as not logged in.
        assertEquals(0, (int) preferences.getLoginStatus());
    }

    @Test
    public void formErrorsSendNothing() {
        LoginActivity activity = signIn("", "demo1234");
        EditText user = activity.findViewById(R.id.txtInputUsername);
        assertEquals(activity.getString(R.string.error_field_required), user.getError().toString());

        // Four characters fail the password rule, so the field gets an error. The status line,
        // which shows a reply in the other tests, stays GONE.
        activity = signIn("demo", "1234");
        EditText password = activity.findViewById(R.id.txtInputPassword);
        assertEquals(activity.getString(R.string.error_invalid_password), password.getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loginStatus).getVisibility());
    }

    @Test
    public void unreachablePanelAsksToTryLater() {
        panel.stop();
        LoginActivity activity = signIn("demo", "demo1234");
        TextView status = activity.findViewById(R.id.loginStatus);
        waitFor(() -> status.getText().length() > 0);
        // The comparison is exact, so the double space and the trailing space are part of the
        // expected text.
        assertEquals("PLEASE TRY  AGAIN LATER ", status.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void signedInUserGoesStraightOnAndRememberedFieldsComeBack() {
        signedIn();
        preferences.setRememberMe(1);
        // Setting up the screen is enough here: a stored login forwards it straight to the start
        // menu, and remember-me refills both fields.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(StartActivity.class.getName(), nextStarted(activity));
        assertEquals("demo", ((EditText) activity.findViewById(R.id.txtInputUsername)).getText().toString());
        assertEquals("demo1234", ((EditText) activity.findViewById(R.id.txtInputPassword)).getText().toString());
    }

    @Test
    public void rememberMeAndStreamTypeAreSaved() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.rememberMe).performClick();
        activity.findViewById(R.id.xstreamType).performClick();
        // No wait is needed, because each click is expected to save its new value at once.
        assertEquals(1, (int) preferences.getRememberMe());
        assertTrue(preferences.getLiveStreamType());
        // A newly created screen reads the saved stream type back, so its switch starts checked.
        assertTrue(((Switch) Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.xstreamType)).isChecked());
    }
}
