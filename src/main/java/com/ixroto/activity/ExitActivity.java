/*
 * Presents a leanback guided-step dialog with three actions: end the process, return to the start
 * or login screen, or reset the login flags and go to login. onCreate adds FirstStepFragment only
 * on first creation and copies the screen name that the calling activity stored in AppPreference
 * into the static pendingScreen. Pressing back calls openPendingScreen, which starts the activity
 * matching that name. The preferences and pending name are static, so the nested fragment uses the
 * instance set by the latest onCreate.
 */
package com.ixroto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ixroto.utils.AppPreference;
import com.goldbox.R;

import java.util.List;

public class ExitActivity extends Activity {
    private static final String logTag = ExitActivity.class.getSimpleName();
    private static String pendingScreen;
    private static AppPreference preferences;


    /**
     * Builds a GuidedAction with the given id, title and description; onGuidedActionClicked later
     * switches on this id, so the ids passed here and the switch cases must stay in step.
     */
    private static void addAction(List    actions, long id, String title, String desc) {
        actions.add(new GuidedAction.Builder().id(id).title(title).description(desc).build());
    }

    public static class FirstStepFragment extends GuidedStepFragment {

        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {

            Drawable img = getActivity().getDrawable(R.drawable.logo_big);
            // Empty title, description and breadcrumb leave only the logo in the guidance area,
            // which is drawn with the custom layout supplied by onCreateGuidanceStylist.
            return new GuidanceStylist.Guidance("", "", "", img);

        }

        @Override
        public GuidanceStylist onCreateGuidanceStylist() {
            return new GuidanceStylist() {
                @Override
                public int onProvideLayoutId() {
                    return R.layout.view_exit_screen;
                }
            };
        }

        @Override
        public void onCreateActions(List actions, Bundle savedInstanceState) {
            // Ids 0, 1 and 2 select the quit, return and reset-and-login branches of
            // onGuidedActionClicked.
            addAction(actions, 0, "DESEJA FECHAR O APP ?", "FECHAR O APP ");
            addAction(actions, 1, "VOLTAR A TELA INICIAL", "VOLTAR A TELA INICIAL ");
            addAction(actions, 2, "SAIR", "LIMPAR DADOS E SAIR ");

        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // The long id set in addAction is narrowed to int for the switch; the ids in use here
            // are 0 to 2.
            int id = (int) action.getId();

            switch (id) {
                case 0:
                    // Quit the app
                    android.os.Process.killProcess(android.os.Process.myPid());
                    getActivity().finish();
                    System.exit(0);
                    break;
                case 2:
                    // Zeroing both the login status and the client id makes LoginActivity.onCreate
                    // skip its automatic forward to StartActivity, which requires a client id
                    // above 0 and a status of 1.
                    preferences.setLoginStatus(0);
                    preferences.setClientId(0);
                    preferences.editor.commit();
                    preferences.editor.apply();


                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    break;
                case 1:
                    // This is the same test LoginActivity uses: a stored status of 1 with a
                    // positive client id counts as signed in and leads to StartActivity, and
                    // anything else leads to the login screen.
                    if ((preferences.getLoginStatus() == 1) && preferences.getClientId() > 0) {
                        Intent menu = new Intent(getActivity(), StartActivity.class);
                        startActivity(menu);
                    } else {
                        Intent login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(login);
                    }

                    break;

            }
        }
    }


    public void openPendingScreen() {
        // Only these three names are matched, and they are distinct, so at most one activity
        // starts; any other stored value starts nothing.
        if ("VOD_ACTIVITY".equals(pendingScreen)) {
            Intent start = new Intent(this, VodActivity.class);
            startActivity(start);
        }

        if ("START_ACTIVITY".equals(pendingScreen)) {
            Intent start = new Intent(this, StartActivity.class);
            startActivity(start);
        }
        if ("LOGIN_ACTIVITY".equals(pendingScreen)) {
            Intent login = new Intent(this, LoginActivity.class);
            startActivity(login);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = new AppPreference(getApplication().getBaseContext());

        // On recreation the fragment manager restores the guided step from the saved state, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new FirstStepFragment());
        }

        try {
            // pendingScreen is read only by the back-key path, so it just has to be set before the
            // user presses back.
            pendingScreen = preferences.getActivityNames();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The pending screen is started before super.onKeyDown, so the target activity opens while
        // the default back handling runs on this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) openPendingScreen();

        return super.onKeyDown(keyCode, event);

    }


}
