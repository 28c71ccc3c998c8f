package com.ixroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.NetworkDispatcher;
import com.goldbox.R;
import com.ixroto.PanelTestBase;
import com.ixroto.cards.ChannelsCardView;
import com.ixroto.custom.CustomEpgContainer;
import com.ixroto.custom.CustomMediaController;
import com.ixroto.fragment.LiveChannelFragment;
import com.ixroto.utils.ApiMethods;
import com.ixroto.utils.SystemUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

public class LiveTvTest extends PanelTestBase {

    // ---- helpers ----

    private TvLiveCategory categoryScreen(int categoryId, String categoryName) {
        // The account is stored before setup() runs the activity's lifecycle, so the screen starts
        // as signed in.
        signedIn();
        preferences.setLiveCategoryId(categoryId);
        preferences.setLiveCategoryName(categoryName);
        return Robolectric.buildActivity(TvLiveCategory.class).setup().get();
    }

    /** The player as the channel grid leaves it: the channel stored, then the activity started. */
    private TvPlayerActivity player(String number, String name, int streamId, int categoryId) {
        signedIn();
        preferences.setLiveChannelNumber(number);
        preferences.setLiveStreamName(name);
        // Stored as an int here, while live() takes the same id as a string for the URL.
        preferences.setLiveStreamId(streamId);
        preferences.setLiveCategoryId(categoryId);
        return Robolectric.buildActivity(TvPlayerActivity.class).setup().get();
    }

    private static List<ChannelsCardView> cards(Activity activity) {
        List<ChannelsCardView> out = new ArrayList<>();
        // Looks only under containerAllVideo, the grid's container, and returns cards in
        // depth-first view order.
        for (View v : find(activity.findViewById(R.id.containerAllVideo), v -> v instanceof ChannelsCardView)) {
            out.add((ChannelsCardView) v);
        }
        return out;
    }

    private static List<String> cardTitles(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View v : find(activity.findViewById(R.id.containerAllVideo), v -> v.getId() == R.id.title_text)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static VideoView previewVideo(ChannelsCardView card) {
        // Takes the first VideoView inside the card; fails with an index error if the card holds
        // none.
        return (VideoView) find(card, v -> v instanceof VideoView).get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String path(VideoView video) {
        // Robolectric's shadow records the path given to setVideoPath, so no real playback is
        // needed.
        return shadowOf(video).getVideoPath();
    }

    private static String live(String streamId, String ext) {
        // live("1001", ".ts") gives streamBaseUrl + "live/demo/demo1234/1001.ts", using the
        // account signedIn stores.
        return ApiMethods.streamBaseUrl + "live/demo/demo1234/" + streamId + ext;
    }

    private static void key(Activity activity, int... codes) {
        for (int code : codes) {
            // Calls onKeyDown directly, so the codes reach the activity in the given order.
            activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    private static void channelListLoaded(TvPlayerActivity activity) {
        // The private adapter being set is taken as the sign that the channel list has arrived.
        waitFor(() -> ReflectionHelpers.getField(activity, "channelAdapter") != null);
    }

    /** The panel's programme of the stream airing now (offset 0) or next (1): UTC 6-hour blocks. */
    private static JSONObject programme(String streamId, int offset) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/panel/panel-data.json")), StandardCharsets.UTF_8);
        // Seconds since midnight UTC, as epoch time carries no zone offset; 07:30 UTC gives 27000.
        long secondOfDay = (System.currentTimeMillis() / 1000L) % 86400L;
        // Block is secondOfDay / 21600 plus offset, wrapped by 4: at 27000 now is block 1 and next
        // block 2; at 72000 (20:00) now is 3 and next wraps to 0.
        return new JSONObject(data).getJSONObject("epg").getJSONArray(streamId)
                .getJSONObject((int) ((secondOfDay / 21600L + offset) % 4));
    }

    /** Waits out the last 30 s of a 6-hour block, so the panel and the test see the same block. */
    private static void awayFromBlockEnd() throws InterruptedException {
        // Seconds left in the current block; at 21580 s into the day only 20 remain.
        long left = 21600L - (System.currentTimeMillis() / 1000L) % 21600L;
        if (left < 30) {
            // Sleeps past the boundary and two seconds more, so the test starts early in the next
            // block.
            Thread.sleep((left + 2) * 1000L);
        }
    }

    private static String times(JSONObject p) throws Exception {
        // Rebuilds the guide's time text; start 06:00 and end 12:00 give " 06:00- 12:00".
        return " " + p.getString("start") + "- " + p.getString("end");
    }

    /** Checks that the guide's bar shows the share of the 6-hour block that has run now, out of 100. */
    private static void assertElapsedShare(View root) {
        int minutes = SystemUtils.parseTimeToMinutes(SystemUtils.getCurrentTime());
        int progress = ((ProgressBar) root.findViewById(R.id.remaningTime)).getProgress();
        // Expected share is (minutes % 360) * 100 / 360: at 07:30, minute 450 gives 90 and so 25;
        // a gap of one allows for the minute turning between reads.
        assertTrue(progress + " at minute " + minutes, Math.abs(progress - minutes % 360 * 100 / 360) <= 1);
    }

    /** The Volley network threads alive now: each request queue starts its own. */
    private static long volleyThreads() {
        // Counting before and after a call shows whether that call built another request queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    // ---- 1. categories ----

    @Test
    public void categoriesAreListedAndChoosingOneReplacesTheGrid() {
        TvLiveCategory activity = categoryScreen(1, "NEWS");
        ListView list = activity.findViewById(R.id.channelGroupListView);
        // The category list fills asynchronously, so the test waits for all three stub categories.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // getView builds each row afresh with no convertView and reads the text the adapter
            // put in it.
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        assertEquals(Arrays.asList("NEWS", "SPORTS", "KIDS"), names);
        // The first row, the stored category, must be drawn in the text_main colour.
        assertEquals(activity.getColor(R.color.text_main),
                ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.containerAllVideo) instanceof LiveChannelFragment);
        List<String> news = Arrays.asList("WORLD NEWS 24", "METRO NEWS", "BUSINESS TODAY", "WEATHER NOW");
        // Titles are compared in grid order and in upper case.
        waitFor(() -> cardTitles(activity).equals(news));

        // Clicking position 1 must store SPORTS as the current category and reload the grid with
        // its three channels.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, (int) preferences.getLiveCategoryId());
        assertEquals("SPORTS", preferences.getLiveCategoryName());
        List<String> sports = Arrays.asList("SPORTS ONE", "FOOTBALL LIVE", "MOTOR SPORT HD");
        waitFor(() -> cardTitles(activity).equals(sports));
    }

    // ---- 2. card preview ----

    @Test
    public void focusedCardPlaysItsChannelAndLosingFocusStopsIt() {
        TvLiveCategory activity = categoryScreen(1, "NEWS");
        waitFor(() -> cards(activity).size() == 4);
        VideoView first = previewVideo(cards(activity).get(0));
        VideoView second = previewVideo(cards(activity).get(1));

        // requestFocus must succeed, as gaining focus is what starts a card's preview.
        assertTrue(cards(activity).get(0).requestFocus());
        // The HLS switch is off by default here, so the preview URL ends in .ts.
        assertEquals(live("1001", ".ts"), path(first));
        assertEquals(View.VISIBLE, first.getVisibility());

        assertTrue(cards(activity).get(1).requestFocus());
        assertEquals(live("1002", ".ts"), path(second));
        // Moving focus to the second card must stop the first card's video and hide it.
        assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
        assertEquals(View.GONE, first.getVisibility());
    }

    // ---- 3. play a channel ----

    @Test
    public void clickedCardIsStoredAndPlayedWithItsOverlay() {
        TvLiveCategory activity = categoryScreen(2, "SPORTS");
        waitFor(() -> cards(activity).size() == 3);
        // The second SPORTS card is channel 2, stream 2002.
        cards(activity).get(1).performClick();
        assertEquals("2", preferences.getLiveChannelNumber());
        assertEquals("Football Live", preferences.getLiveStreamName());
        assertEquals(2002, (int) preferences.getLiveStreamId());
        assertEquals(2, (int) preferences.getLiveCategoryId());
        // getNextStartedActivity removes the recorded intent, so it is read once and reused for
        // both players below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvPlayerActivity.class.getName(), next.getComponent().getClassName());

        // Building from the recorded intent starts the player as the click would.
        TvPlayerActivity player = Robolectric.buildActivity(TvPlayerActivity.class, next).setup().get();
        assertEquals(live("2002", ".ts"), path(player.videoPlayer));
        View center = player.findViewById(R.id.containerCenter);
        assertEquals("FOOTBALL LIVE", text(center, R.id.channelNames));
        assertEquals("2", text(center, R.id.channelNumber));

        // Turning the HLS switch on before a second build shows the player reads it at startup:
        // the same intent now gives .m3u8.
        preferences.setLiveStreamType(true);
        player = Robolectric.buildActivity(TvPlayerActivity.class, next).setup().get();
        assertEquals(live("2002", ".m3u8"), path(player.videoPlayer));

        // the status message box ends at the right edge of the screen
        RelativeLayout.LayoutParams message =
                (RelativeLayout.LayoutParams) player.channelStatusMessage.messageText.getLayoutParams();
        // The left margin plus the width must not exceed the display's pixel width.
        assertTrue(message.leftMargin + message.width <= player.getResources().getDisplayMetrics().widthPixels);
    }

    // ---- 4. zap ----

    @Test
    public void upDownAndThreeDigitsSwitchChannel() {
        // Starts on channel 2 of NEWS, whose list holds streams 1001 to 1004.
        TvPlayerActivity activity = player("2", "Metro News", 1002, 1);
        channelListLoaded(activity);
        View center = activity.findViewById(R.id.containerCenter);

        // Up goes to the next number, from 2 to 3.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live("1003", ".ts"), path(activity.videoPlayer));
        assertEquals("BUSINESS TODAY", text(center, R.id.channelNames));
        assertEquals("3", text(center, R.id.channelNumber));

        // Two Downs from 3 land on 1.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(live("1001", ".ts"), path(activity.videoPlayer));
        assertEquals("WORLD NEWS 24", text(center, R.id.channelNames));

        // Three digits make one number: 0, 0, 4 tunes channel 4.
        key(activity, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_4);
        assertEquals(live("1004", ".ts"), path(activity.videoPlayer));
        assertEquals("4", text(center, R.id.channelNumber));

        // from a typed channel, Down goes to the one before it
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(live("1003", ".ts"), path(activity.videoPlayer));
    }

    @Test
    public void zeroOrNumberPastTheLastChannelIsRefused() {
        TvPlayerActivity activity = player("1", "World News 24", 1001, 1);
        channelListLoaded(activity);
        // 000 is zero and 005 lies past the four NEWS channels; both must be refused.
        for (int last : new int[] {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_5}) {
            ShadowToast.reset();
            key(activity, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, last);
            assertEquals("INVALID CHANNEL NUMBER", ShadowToast.getTextOfLatestToast());
            // After a refusal the typed-number header goes back to its blank placeholder.
            assertEquals("_ _ _", activity.channelHeaderNumber.numberText.getText().toString());
            assertEquals(live("1001", ".ts"), path(activity.videoPlayer));
        }

        // with no channel list, as when the panel cannot be reached, a number is refused too
        panel.stop();
        TvPlayerActivity unlisted = player("1", "World News 24", 1001, 1);
        ShadowToast.reset();
        key(unlisted, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2);
        assertEquals("INVALID CHANNEL NUMBER", ShadowToast.getTextOfLatestToast());
    }

    // ---- 5. programme guide ----

    @Test
    public void menuShowsNowAndNextOfTheChannel() throws Exception {
        // Keeps the panel's answer and programme() in the same 6-hour block.
        awayFromBlockEnd();
        TvPlayerActivity activity = player("1", "World News 24", 1001, 1);
        long threads = volleyThreads();
        key(activity, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU);
        // Fewer threads are accepted, since a dispatcher may have ended between the two counts.
        assertTrue("each guide request started a queue", volleyThreads() <= threads);
        // The guide fills asynchronously; empty text means it has not loaded yet.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.epgNow).length() > 0);
        JSONObject now = programme("1001", 0);
        JSONObject next = programme("1001", 1);
        View root = activity.getWindow().getDecorView();
        // The guide shows titles and descriptions in upper case.
        assertEquals(now.getString("title").toUpperCase(), text(root, R.id.epgNow));
        assertEquals(times(now), text(root, R.id.epgNowDuration));
        assertEquals(now.getString("description").toUpperCase(), text(root, R.id.epgNowDescription));
        assertEquals(next.getString("title").toUpperCase(), text(root, R.id.epgNext));
        assertEquals(times(next), text(root, R.id.epgNextDuration));
        assertEquals(next.getString("description").toUpperCase(), text(root, R.id.epgNextDescription));
        assertElapsedShare(root);
    }

    @Test
    public void epgContainerFillsNowAndNext() throws Exception {
        awayFromBlockEnd();
        // Uses SPORTS stream 2001 and calls the container's loadEpg directly, apart from the Menu
        // key path.
        TvPlayerActivity activity = player("1", "Sports One", 2001, 2);
        CustomEpgContainer epg = activity.findViewById(R.id.containerEpgRoot);
        epg.loadEpg("2001");
        long threads = volleyThreads();
        // The first call may build the queue; only this second call is counted.
        epg.loadEpg("2001");
        assertTrue("each guide request started a queue", volleyThreads() <= threads);
        waitFor(() -> text(epg, R.id.epgNow).length() > 0);
        JSONObject now = programme("2001", 0);
        JSONObject next = programme("2001", 1);
        assertEquals(now.getString("title").toUpperCase(), text(epg, R.id.epgNow));
        assertEquals(times(now), text(epg, R.id.epgNowDuration));
        assertEquals(next.getString("title").toUpperCase(), text(epg, R.id.epgNext));
        assertEquals(times(next), text(epg, R.id.epgNextDuration));
        assertElapsedShare(epg);
    }

    @Test
    public void arrowsWaitWhileTheGuideIsUp() {
        TvPlayerActivity activity = player("1", "World News 24", 1001, 1);
        channelListLoaded(activity);
        key(activity, KeyEvent.KEYCODE_MENU);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.epgNow).length() > 0);
        // While the guide is up, Up is ignored and channel 1 keeps playing.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live("1001", ".ts"), path(activity.videoPlayer));
        // After six seconds of looper time the same key must zap to 1002.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live("1002", ".ts"), path(activity.videoPlayer));
    }

    // ---- 6. controller ----

    @Test
    public void controllerShowsStreamTypeGuideAndRemoteHelp() throws Exception {
        awayFromBlockEnd();
        TvPlayerActivity activity = player("1", "World News 24", 1001, 1);
        // mMediaController is the VideoView's private field, read by reflection to reach the
        // controller the player attached.
        Object controller = ReflectionHelpers.getField(activity.videoPlayer, "mMediaController");
        assertTrue(controller instanceof CustomMediaController);
        View bar = (View) controller;
        assertEquals("TS STREAM", text(bar, R.id.exo_streams));

        bar.findViewById(R.id.exo_show_epg).performClick();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.epgNow).length() > 0);
        assertEquals(programme("1001", 0).getString("title").toUpperCase(), text(root, R.id.epgNow));

        View help = activity.findViewById(R.id.imgHelpRemote);
        bar.findViewById(R.id.exo_help).performClick();
        // Help shows after half a second and must be hidden again within five more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, help.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, help.getVisibility());

        preferences.setLiveStreamType(true);
        // Built again with no intent, the player reads the stored channel and the new HLS setting.
        activity = Robolectric.buildActivity(TvPlayerActivity.class).setup().get();
        View hls = (View) ReflectionHelpers.getField(activity.videoPlayer, "mMediaController");
        assertEquals("HLS STREAM", text(hls, R.id.exo_streams));
    }

    // ---- 7. playback error ----

    @Test
    public void listedErrorShowsMaintenanceOthersLeaveTheOverlay() {
        TvPlayerActivity activity = player("1", "World News 24", 1001, 1);
        View center = activity.findViewById(R.id.containerCenter);
        String loading = text(center, R.id.channelStatus);

        // 100, MediaPlayer's MEDIA_ERROR_SERVER_DIED, must leave the loading status as it was.
        shadowOf(activity.videoPlayer).getOnErrorListener().onError(null, 100, 0);
        assertEquals(loading, text(center, R.id.channelStatus));

        // -1004, MediaPlayer's MEDIA_ERROR_IO, must switch the status to the maintenance text,
        // keep the channel name and leave the centre area with one child.
        shadowOf(activity.videoPlayer).getOnErrorListener().onError(null, -1004, 0);
        assertEquals("EM MANUTENÇÃO", text(center, R.id.channelStatus));
        assertEquals("WORLD NEWS 24", text(center, R.id.channelNames));
        assertEquals(1, ((ViewGroup) center).getChildCount());
    }

    // ---- 8. back ----

    @Test
    public void backFromThePlayerOpensTheCategories() {
        TvPlayerActivity activity = player("1", "World News 24", 1001, 1);
        // Back must start TvLiveCategory as the next activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(TvLiveCategory.class.getName(), nextStarted(activity));
    }
}
