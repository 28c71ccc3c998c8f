/*
 * Exercises the movie screens against the panel's catalogue: the category list, the card grids on
 * the movie screen and the start screen, and the player those cards open. Helpers walk the view
 * tree to collect texts and cards, wait for a grid to fill, and click a card to obtain the player
 * intent. A test then builds the player from that intent. The player view's SimpleExoPlayer
 * reports the Uri it was last prepared with, so tests can check the stream URL assembled from the
 * account and movie keys. The shared preferences carry the chosen category, movie and source
 * screen from one step to the next.
 */
package com.ixroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v17.leanback.widget.ImageCardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.goldbox.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ixroto.PanelTestBase;
import com.ixroto.cards.VideoCardView;
import com.ixroto.fragment.VodMovieByIdFragment;
import com.ixroto.utils.ApiMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VodTest extends PanelTestBase {

    /** The texts of the TextViews under root, depth first: a grid's title, then its cards' titles. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View text : find(root, v -> v instanceof TextView)) {
            out.add(((TextView) text).getText().toString());
        }
        return out;
    }

    private static List<ImageCardView> cards(View root) {
        List<ImageCardView> out = new ArrayList<>();
        for (View card : find(root, v -> v instanceof ImageCardView)) {
            out.add((ImageCardView) card);
        }
        return out;
    }

    /** Waits for the grid under root to show its cards, then checks its title, card titles and posters. */
    private static void assertGrid(View root, int placeholder, String... shown) {
        // shown holds the grid title first, then one title per card, so the grid is ready once it
        // has shown.length - 1 cards. For the all-movies grid, that is 9 strings and 8 cards.
        waitFor(() -> cards(root).size() == shown.length - 1);
        assertEquals(shown[0], texts(root).get(0));
        List<ImageCardView> cards = cards(root);
        for (int i = 0; i < cards.size(); i++) {
            assertEquals(shown[i + 1], ((TextView) cards.get(i).findViewById(R.id.title_text)).getText().toString());
            // Every poster must still be the given placeholder, checked by the resource id
            // Robolectric recorded when the drawable was created.
            assertEquals(placeholder, shadowOf(cards.get(i).getMainImageView().getDrawable()).getCreatedFromResId());
        }
    }

    /** Clicks the card at index under root and returns the player intent the click started. */
    private static Intent play(Activity activity, View root, int index) {
        cards(root).get(index).performClick();
        // Robolectric records the intent without creating the player. The intent is returned so
        // the caller can build the player with it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String playing(Activity player) {
        SimpleExoPlayer exo = ((SimpleExoPlayerView) player.findViewById(R.id.player_view)).getPlayer();
        // getMediaUri is null before prepare and after release, so this throws a
        // NullPointerException when the player holds no prepared source.
        return exo.getMediaUri().toString();
    }

    private VodActivity openVod() {
        signedIn();
        VodActivity activity = Robolectric.setupActivity(VodActivity.class);
        ListView list = activity.findViewById(R.id.movieGroupList);
        // Waiting for the adapter lets callers read the category list straight away.
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void categoriesListAndEachGridShowsItsMovies() {
        VodActivity activity = openVod();
        ListView list = activity.findViewById(R.id.movieGroupList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no convertView, and its texts are collected in adapter
            // order.
            names.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        assertEquals(Arrays.asList("New Collection", "Action", "Documentary"), names);
        assertEquals(activity.getColor(R.color.text_main),
                ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());

        View grid = activity.findViewById(R.id.containerAllVod);
        assertGrid(grid, R.drawable.logo_165_200, "TODOS OS FILMES", "THE LAST HARBOR", "NORTHERN LIGHTS",
                "CITY OF GLASS", "IRON ROAD", "NIGHT PURSUIT", "SKYFALL PROTOCOL", "OCEANS WITHIN",
                "THE BEE KEEPERS");

        // Position 1 is expected to store Action's id and name. The wait then holds until the
        // fragment tagged FIRST is a VodMovieByIdFragment, so the grid is read only after the
        // switch.
        list.performItemClick(null, 1, 1);
        assertEquals(7, (int) preferences.getVodCategoryId());
        assertEquals("Action", preferences.getVodCategoryName());
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("FIRST") instanceof VodMovieByIdFragment);
        assertGrid(grid, R.drawable.logo_165_200, "ACTION", "IRON ROAD", "NIGHT PURSUIT", "SKYFALL PROTOCOL");

        // a second choice replaces the category grid instead of stacking another under it
        list.performItemClick(null, 2, 2);
        // Three texts are one grid title plus two cards. A stacked second grid would leave more
        // texts under the container.
        waitFor(() -> texts(grid).size() == 3);
        assertEquals(Arrays.asList("DOCUMENTARY", "OCEANS WITHIN", "THE BEE KEEPERS"), texts(grid));
    }

    @Test
    public void videoCardBuildsOnItsContext() {
        // Passes as long as building the card on the application context throws nothing.
        new VideoCardView(RuntimeEnvironment.getApplication()) { };
    }

    @Test
    public void startScreenRowShowsTheNewCollection() {
        signedIn();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // The start screen's row uses a different placeholder and title. It shows the same first
        // three movies as the all-movies grid.
        assertGrid(activity.findViewById(R.id.containerTop), R.drawable.no_poster_available,
                "BOA DIVERS\u00c3O", "THE LAST HARBOR", "NORTHERN LIGHTS", "CITY OF GLASS");
    }

    @Test
    public void movieCardPlaysItsStreamAgainAfterStopAndResume() {
        VodActivity vod = openVod();
        View grid = vod.findViewById(R.id.containerAllVod);
        waitFor(() -> cards(grid).size() == 8);
        // Index 3 is the fourth card, Iron Road. Its name, stream id, extension and source screen
        // are all stored before the player opens.
        Intent intent = play(vod, grid, 3);
        assertEquals("Iron Road", preferences.preferences.getString("MovieName", null));
        assertEquals(5101, (int) preferences.getMovieStreamId());
        assertEquals("mkv", preferences.getMovieStreamExtension());
        assertEquals("VOD_ACTIVITY", preferences.getActivityNames());

        // The expected URL is built from the user name, the password, stream id 5101 and extension
        // mkv, the same values stored above.
        String url = ApiMethods.streamBaseUrl + "movie/demo/demo1234/5101.mkv";
        ActivityController<VodPlayerActivity> controller =
                Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
        SimpleExoPlayerView view = controller.get().findViewById(R.id.player_view);
        SimpleExoPlayer first = view.getPlayer();
        assertEquals(url, playing(controller.get()));
        // Pausing, stopping, restarting and resuming must leave the view with a new
        // SimpleExoPlayer, prepared again with the same URL.
        controller.pause().stop().restart().resume();
        assertNotSame(first, view.getPlayer());
        assertEquals(url, playing(controller.get()));

        // the category grid and the start screen's row store the same keys, with their own screen
        ((ListView) vod.findViewById(R.id.movieGroupList)).performItemClick(null, 2, 2);
        // The Documentary grid has 2 cards, so index 1 is its second movie, stored as 5202 with
        // mp4.
        waitFor(() -> cards(grid).size() == 2);
        play(vod, grid, 1);
        assertEquals(5202, (int) preferences.getMovieStreamId());
        assertEquals("mp4", preferences.getMovieStreamExtension());
        assertEquals("VOD_ACTIVITY", preferences.getActivityNames());

        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        View row = start.findViewById(R.id.containerTop);
        // The start row holds 3 cards. Index 1 plays stream 5002 as mkv and records START_ACTIVITY
        // as its source screen.
        waitFor(() -> cards(row).size() == 3);
        intent = play(start, row, 1);
        assertEquals("START_ACTIVITY", preferences.getActivityNames());
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
        assertEquals(ApiMethods.streamBaseUrl + "movie/demo/demo1234/5002.mkv", playing(player));
    }

    @Test
    public void playerBackReturnsToTheScreenTheMovieCameFrom() {
        signedIn();
        // Stores the stream keys directly, so the player can be set up without clicking a card.
        preferences.setMovieStreamId(5003);
        preferences.setMovieStreamExtension("mp4");
        String[][] cases = {{"VOD_ACTIVITY", VodActivity.class.getName()},
                {"START_ACTIVITY", StartActivity.class.getName()}};
        for (String[] source : cases) {
            preferences.setActivityNames(source[0]);
            VodPlayerActivity player = Robolectric.setupActivity(VodPlayerActivity.class);
            player.findViewById(R.id.exo_back).performClick();
            assertEquals(source[0], source[1], nextStarted(player));

            // Each check uses a newly set-up player, so the on-screen back control and the Back
            // key are tested separately against the same stored source screen.
            player = Robolectric.setupActivity(VodPlayerActivity.class);
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(source[0], source[1], nextStarted(player));
        }
    }
}
