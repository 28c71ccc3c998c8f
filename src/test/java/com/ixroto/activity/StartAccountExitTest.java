/*
 * Covers the start menu, the account screen and the exit dialog. For each, it checks which
 * activity a click or a Back press starts and what the screen reads from the shared preferences.
 * Dialog actions are found by their visible titles and clicked through their parent views.
 * exitFromStartMenu asserts that Back on the start menu starts the dialog before creating it, so
 * every test that uses it also pins that route.
 */
package com.ixroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldbox.R;
import com.ixroto.PanelTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAccountExitTest extends PanelTestBase {

    private static void back(Activity activity) {
        // Calls onKeyDown directly, so only the activity's own Back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static List<View> findText(View root, String text) {
        // Matches the full text exactly, so a title that differs in case or spacing is not found.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Opens the exit dialog from the start menu, as Back does there. */
    private ExitActivity exitFromStartMenu() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        back(start);
        assertEquals(ExitActivity.class.getName(), nextStarted(start));
        // Robolectric records a started activity without creating it, so the dialog is set up here
        // separately.
        return Robolectric.setupActivity(ExitActivity.class);
    }

    /**
     * The title's parent is clicked because the test expects the action row, not its text, to
     * react. get(0) throws when no view shows that title.
     */
    private static void clickAction(Activity activity, String title) {
        ((View) findText(activity.getWindow().getDecorView(), title).get(0).getParent()).performClick();
    }

    @Test
    public void startMenuShowsClockAndOpensEachScreen() {
        signedIn();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // The clock must start with whitespace, then an hour of one or two digits, a colon, two
        // minute digits, a space and any suffix. For example, "  9:05 PM" matches.
        assertTrue(((TextView) activity.findViewById(R.id.clockInfo)).getText().toString().matches("\\s+\\d{1,2}:\\d\\d .*"));
        activity.findViewById(R.id.btnLiveChannel).performClick();
        assertEquals(TvLiveCategory.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.btnVod).performClick();
        assertEquals(VodActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.btnApplicationMenu).performClick();
        assertEquals(AccountActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void accountScreenShowsTheSignedInAccount() {
        signIn("demo", "demo1234");
        // Signs in through the login screen and waits for status 1, so the account fields are
        // saved before the account screen reads them.
        waitFor(() -> preferences.getLoginStatus() == 1);
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        // Only the endings are checked, so any label before each value passes. The status is
        // expected as ACTIVE, although the stored value is Active.
        assertTrue(((TextView) activity.findViewById(R.id.txtUsername)).getText().toString().endsWith(" demo"));
        assertTrue(((TextView) activity.findViewById(R.id.txtAccountStatus)).getText().toString().endsWith(" ACTIVE"));
        assertTrue(((TextView) activity.findViewById(R.id.txtExpDate)).getText().toString().endsWith(" 01-01-2030 00:00"));
        assertTrue(((TextView) activity.findViewById(R.id.txtMaxConnection)).getText().toString().endsWith(" 2"));
    }

    @Test
    public void exitDialogShowsLogoAndActionsAndBackReturnsToStartMenu() {
        signedIn();
        ExitActivity exit = exitFromStartMenu();
        ImageView logo = exit.findViewById(R.id.guidance_icon);
        assertTrue(logo.getDrawable() instanceof BitmapDrawable);
        View root = exit.getWindow().getDecorView();
        for (String title : new String[]{"DESEJA FECHAR O APP ?", "VOLTAR A TELA INICIAL", "SAIR"}) {
            // The title doubles as the assertion message, and each text must appear exactly once
            // in the dialog.
            assertEquals(title, 1, findText(root, title).size());
        }
        back(exit);
        assertEquals(StartActivity.class.getName(), nextStarted(exit));
    }

    @Test
    public void backOnExitDialogOpensTheStoredScreen() {
        String[][] cases = {{"VOD_ACTIVITY", VodActivity.class.getName()},
                {"START_ACTIVITY", StartActivity.class.getName()},
                {"LOGIN_ACTIVITY", LoginActivity.class.getName()}};
        for (String[] screen : cases) {
            // a copy, as the name comes back when the preferences are read from their file
            preferences.setActivityNames(new String(screen[0]));
            // A new dialog is created for each case, so every Back press reads the name just
            // stored.
            ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
            back(exit);
            assertEquals(screen[0], screen[1], nextStarted(exit));
        }
    }

    @Test
    public void homeActionOpensStartMenuWhenSignedInAndLoginWhenNot() {
        signedIn();
        ExitActivity exit = exitFromStartMenu();
        clickAction(exit, "VOLTAR A TELA INICIAL");
        assertEquals(StartActivity.class.getName(), nextStarted(exit));

        preferences.setLoginStatus(0);
        // The same dialog is clicked again after only the login status has changed. This shows the
        // dialog chooses between the start menu and login when the click happens.
        clickAction(exit, "VOLTAR A TELA INICIAL");
        assertEquals(LoginActivity.class.getName(), nextStarted(exit));
    }

    @Test
    public void signOutActionClearsLoginAndOpensLogin() {
        signedIn();
        ExitActivity exit = exitFromStartMenu();
        clickAction(exit, "SAIR");
        assertEquals(LoginActivity.class.getName(), nextStarted(exit));
        assertEquals(0, (int) preferences.getLoginStatus());
        // Signing out resets both the login status and the client id to 0.
        assertEquals(0, (int) preferences.getClientId());
        // signed out, the login screen stays to be filled in
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
