/*
 * Runs the replay activity under Robolectric against the local servers, feeding it the bridge
 * calls its web page would make and reading back players, views and the scripts the page sent to
 * its web view. Before each test the replay's play info is fetched and its addresses are
 * registered with ShadowMediaPlayer, so only those addresses can prepare. Each test opens the page
 * with open(), sends calls with call(), and moves time on with idle() or await(), because player
 * preparation and server answers are posted to the main looper. sent() decodes the newest answer
 * the page gave to a function, and speed() reads the rate kept by RateShadow.
 */
package com.velrator.online.studentpad.mod_class.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.account.AccountManager;
import app.config.AccountHelper;

import com.velrator.base.ijkplayer.player.ReplayLessonPlayer;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_login.LoginPage;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The replay page (as the class page's velratorClassReplay opens it) drives the
 * native players with media addresses from the server; the help button sends a help request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi", shadows = ReplayLessonTest.RateShadow.class)
public class ReplayLessonTest {

    /** The platform's playback params are native: this shadow keeps the last ones set. */
    @Implements(MediaPlayer.class)
    public static class RateShadow extends ShadowMediaPlayer {
        /**
         * Null until setPlaybackParams runs, so speed() throws a NullPointerException for a player
         * whose rate was never set.
         */
        PlaybackParams params;

        /**
         * Replaces the platform call and only records the params, so a rate the page sets can be
         * read back through speed().
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * Fetched fresh before each test; the tests pass its definition list and its audio play_info
     * back to the page as bridge data.
     */
    JSONObject info;
    /**
     * The address registered as playable in playInfo(); replay calls pass it so the video player
     * can prepare.
     */
    String videoUrl;

    /**
     * Runs once per class; get() and the page's own requests both reach these servers on
     * LocalServers.apiPort.
     */
    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /** The replay's play info from the server, its addresses known to the platform player. */
    @Before
    public void playInfo() throws Exception {
        // Fetched before any login, because the login test helpers run only inside some tests.
        info = new JSONObject(get("/pb/v2/play_info/video?video_id=vod-880004", ""));
        videoUrl = info.getString("videoUrl");
        // The shadow reports the server's duration for this source and finishes preparing 100 ms
        // of looper time after an asynchronous prepare, so idle() calls must cover that delay
        // before a player can play.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(info.getInt("duration"), 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl), media);
        JSONArray infos = info.getJSONArray("tencent_play_infos");
        // only the best definition is playable: a player given another one fails
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                infos.getJSONObject(infos.length() - 1).getString("fixed_play_url")), media);
    }

    /**
     * Sends a GET to the local API server with the tk header set to token and returns the whole
     * body. The "\\A" delimiter matches only at the start of input, so next() returns everything
     * as one token; an empty body would make it throw NoSuchElementException.
     */
    static String get(String path, String token) throws IOException {
        URLConnection c = new URL("http://127.0.0.1:" + LocalServers.apiPort + path).openConnection();
        c.setRequestProperty("tk", token);
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about 5 s of wall time, draining due main-looper
     * tasks each round, because answers from server threads arrive as posted tasks. The final
     * check fails the test if done still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Moves the looper clock on by ms and runs the delayed tasks that come due, which is how
     * player preparation and playback time pass; idle(0) runs only tasks that are already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs in through the app's account service and waits for the user's base info. */
    static void login() throws InterruptedException {
        // The user name stays empty until the account's base info has arrived, so a non-empty name
        // marks the end of the login.
        LoginPage.logInThroughAccountApi("13800000001", "student-pass-1");
        await(() -> !AccountManager.getInstance().getUserName().isEmpty());
    }

    /** Opens the replay as the class page's velratorClassReplay handler does. */
    static ReplayLessonFragments open() {
        // param_url points the page at the local server's replay address for the same video as
        // playInfo(). setup() takes the activity to resumed, and idle(0) then runs posted work
        // before contentFragment is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayLessonActivity.class);
        intent.putExtra("param_url", "http://127.0.0.1:" + LocalServers.apiPort + "/live_course/replay?video_id=vod-880004");
        ReplayLessonActivity activity = Robolectric.buildActivity(ReplayLessonActivity.class, intent).setup().get();
        idle(0);
        return (ReplayLessonFragments) activity.contentFragment;
    }

    /**
     * Passing the data through toString() lets tests hand in either a JSONObject or ready JSON
     * text; the page receives it as the page's own bridge call would deliver it.
     */
    static void call(ReplayLessonFragments page, String name, Object data) {
        page.jsBridge.call(name, data.toString(), "");
    }

    /** The data of the last call of the page's function {@code method}, or null. */
    static JSONObject sent(ReplayLessonFragments page, String method) throws Exception {
        // Walks backwards so the newest script sent to method wins. A script reads
        // window["method"](answer): the substring from just after "](" to one before the end drops
        // the closing parenthesis, and answer's data field is itself JSON text, parsed a second
        // time. For example window["m"]({"data":"{\"x\":1}"}) gives {"x":1}.
        for (int i = page.webView.sentScripts.size() - 1; i >= 0; i--) {
            String script = page.webView.sentScripts.get(i);
            if (script.startsWith("window[\"" + method + "\"]")) {
                String answer = script.substring(script.indexOf("](") + 2, script.length() - 1);
                return new JSONObject(new JSONObject(answer).getString("data"));
            }
        }
        return null;
    }

    static float speed(ReplayLessonPlayer player) throws Exception {
        // Reads the private field player by reflection and takes its Robolectric shadow; the cast
        // holds because the class's @Config installs RateShadow for MediaPlayer.
        Field engine = ReplayLessonPlayer.class.getDeclaredField("player");
        engine.setAccessible(true);
        return ((RateShadow) Shadow.extract(engine.get(player))).params.getSpeed();
    }

    static View find(View view, String text) {
        // Depth-first: a matching TextView, buttons included, is returned before any child is
        // searched. The text must be equal, not just contained.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop and the
        // method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pageDrivesTheCourseVideoAndHearsItsPosition() throws Exception {
        ReplayLessonFragments page = open();
        Activity activity = page.getActivity();
        // Opening the replay must set the activity's system UI flags on the decor view and keep
        // the screen on.
        assertEquals(ReplayLessonActivity.SYSTEM_UI_FLAGS, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        call(page, "videoplayer:kejian:replayVideo", new JSONObject().put("videoUrl", videoUrl).put("status", 1));
        // After the 100 ms preparation about 1.4 s of the video has played, and the page reports
        // currentTime 1 with videoStatus 1 for playing.
        idle(1500);
        assertTrue(page.videoView.isPlaying());
        assertEquals("{\"videoDuration\":3,\"currentTime\":1,\"videoStatus\":1}",
                sent(page, "videoplayer:kejian:getReplayMessage").toString());

        call(page, "videoplayer:kejian:seekVideo", "{\"currentTime\":2}");
        idle(300);
        // getCurrentPosition() is in milliseconds, so dividing by 1000 compares whole seconds with
        // the seek target of 2.
        assertEquals(2, page.videoView.getCurrentPosition() / 1000);
        assertEquals(2, sent(page, "videoplayer:kejian:getReplayMessage").getInt("currentTime"));

        // The rate arrives as the string "1.5", and the player must receive it as the float 1.5
        // with no rounding, hence the zero delta.
        call(page, "videoplayer:kejian:playrate", "{\"rate\":\"1.5\"}");
        assertEquals(1.5f, speed(page.videoView), 0f);

        // Status 2 pauses: after a further second the position is still 2 and the report carries
        // videoStatus 2.
        call(page, "videoplayer:kejian:replayVideo", new JSONObject().put("videoUrl", videoUrl).put("status", 2));
        idle(1000);
        assertFalse(page.videoView.isPlaying());
        assertEquals("{\"videoDuration\":3,\"currentTime\":2,\"videoStatus\":2}",
                sent(page, "videoplayer:kejian:getReplayMessage").toString());

        call(page, "videoplayer:kejian:playOver", "");
        // playOver ends the replay with RESULT_OK and a play_complete extra of true for the
        // caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("play_complete", false));
    }

    @Test
    public void coursewareTakesTheBestDefinitionAndAudioStopsWhenTheScreenGoesOff() throws Exception {
        // The courseware and audio calls run logged in, unlike the first test.
        login();
        ReplayLessonFragments page = open();
        // The board is 640 by 480; the courseware player below becomes 640 wide and 360 high, a
        // 16:9 box in that board, since 640 × 9 / 16 = 360.
        call(page, "videoplayer:kejian:boardLocation", "{\"left\":0,\"top\":0,\"right\":640,\"bottom\":480}");
        call(page, "videoplayer:kejian:add", new JSONObject().put("cartoon_model", "cartoon_model_video")
                .put("tencent_play_infos", info.getJSONArray("tencent_play_infos")));
        idle(300);
        assertTrue(page.lessonPlayer.isPlaying());
        assertEquals(View.VISIBLE, page.lessonPlayer.getVisibility());
        assertEquals(640, page.lessonPlayer.getLayoutParams().width);
        assertEquals(360, page.lessonPlayer.getLayoutParams().height);

        // The mct field holds JSON text whose array carries one progress_change entry; %d sets
        // cur_time in seconds, so format(sync, 2) asks for second 2.
        String sync = "{\"mct\":\"[{\\\"opt\\\":\\\"progress_change\\\",\\\"cur_time\\\":%d}]\"}";
        call(page, "videoplayer:kejian:statusChange", String.format(sync, 2));
        idle(100);
        assertEquals(2, page.lessonPlayer.getCurrentPosition() / 1000);

        // Switching to audio hides the courseware player and shows the music view; its progress
        // text continues from the synced second 2, and the total shows the three-second duration.
        call(page, "videoplayer:kejian:add", new JSONObject().put("cartoon_model", "cartoon_model_audio")
                .put("play_info", info.getJSONObject("play_info")));
        idle(1300);
        assertEquals(View.GONE, page.lessonPlayer.getVisibility());
        assertEquals(View.VISIBLE, page.musicView.getVisibility());
        assertTrue(page.musicPlayer.isPlaying());
        assertEquals("00:02", page.progressText.getText().toString());
        assertEquals("00:03", page.totalText.getText().toString());

        // Sent through the application so the page's receiver gets it; idle(0) delivers it before
        // the check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertFalse(page.musicPlayer.isPlaying());
        // while the screen is off the page's sync is not followed
        call(page, "videoplayer:kejian:statusChange", String.format(sync, 0));
        idle(100);
        assertEquals(1, page.musicPlayer.getCurrentPosition() / 1000);
    }

    @Test
    public void mediaThatCannotPlayIsRetriedThreeTimesThenReported() throws Exception {
        ReplayLessonFragments page = open();
        String missing = "http://127.0.0.1:" + LocalServers.apiPort + "/pb/v1/replay/media?video_id=none";
        // Setting this address as a data source on a shadow player throws the given IOException,
        // so every attempt to play it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not a media file"));
        call(page, "videoplayer:kejian:replayVideo", new JSONObject().put("videoUrl", missing).put("status", 1));
        // The three attempts and the failure report complete within 100 ms of looper time.
        idle(100);
        assertEquals(3, page.tryCount);
        // videoStatus 5 is the status the page reports once it gives up on the media.
        assertEquals(5, sent(page, "videoplayer:kejian:getReplayMessage").getInt("videoStatus"));
        assertEquals(View.GONE, page.lessonPlayer.getVisibility());
    }

    @Test
    public void chatListsAndTheSplendidMomentFollowThePage() throws Exception {
        ReplayLessonFragments page = open();
        // Chat is switched on first; the message list then shows the chat title and the message
        // text.
        call(page, "im:issupportim", "{\"isSupportIMInClassRoom\":true}");
        call(page, "im:messagelist", "[{\"messageId\":\"m1\",\"messageType\":1,\"showMessageString\":\"hello class\"}]");
        idle(0);
        assertTrue(Screens.texts().containsAll(java.util.Arrays.asList("聊天", "hello class")));

        // index 1 with two courses gives a list of two parts; the caption of the second starts
        // with "Part 2 ".
        call(page, "videoplayer:clickoncourselist",
                "{\"isshow\":true,\"index\":1,\"courses\":[{\"time\":1700000000},{\"time\":1700003600}]}");
        idle(0);
        // Only the prefix is fixed here, so the caption is found by prefix and then tapped through
        // find() by its full text.
        String second = Screens.texts().stream().filter(t -> t.startsWith("Part 2 ")).findFirst().get();
        find(page.listContainer, second).performClick();
        // Tapping a part sends its index to the page and closes the list, reported as isshow
        // false.
        assertEquals(1, sent(page, "videoplayer:selectcourse").getInt("clickindex"));
        assertFalse(sent(page, "videoplayer:videoliststatus").getBoolean("isshow"));

        // With hasnext false the popup has no Next button; Watch again answers index 0 and empties
        // the list container.
        call(page, "videoplayer:splendidmoment:showpopview", "{\"hasnext\":false}");
        idle(0);
        assertFalse(Screens.texts().contains("Next"));
        find(page.listContainer, "Watch again").performClick();
        assertEquals(0, sent(page, "videoplayer:splendidmoment:didclickpopview").getInt("index"));
        assertEquals(0, page.listContainer.getChildCount());
    }

    @Test
    public void helpRequestCarriesThePhoneNumberToTheServer() throws Exception {
        login();
        String token = AccountHelper.getToken();
        String list = "/pt/v1/livecloud/live_order_course_help_list";
        // Counting before the test, with the logged-in user's token, makes the later check
        // independent of requests other tests stored on the server.
        int before = new JSONObject(get(list, token)).getJSONArray("helpRequests").length();
        ReplayLessonFragments page = open();
        call(page, "videoplayer:showhelpbutton", "{\"isshow\":1}");
        assertEquals(View.VISIBLE, page.helpButton.getVisibility());
        page.helpButton.performClick();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.et_input_number);
        // The dialog is filled in beforehand with the logged-in account's number.
        assertEquals("13800000001", input.getText().toString());

        // no number: the dialog asks for one and stays
        dialog.findViewById(R.id.iv_delete_text).performClick();
        find(dialog.getWindow().getDecorView(), "Send").performClick();
        // With the field empty, Send only sets a hint asking for a number and leaves the dialog
        // open.
        assertEquals(page.getString(R.string.text_please_input_your_phone_number), input.getHint().toString());
        assertTrue(dialog.isShowing());

        input.setText("13912345678");
        find(dialog.getWindow().getDecorView(), "Send").performClick();
        // The request goes to the server and back, so the test polls until the dialog closes.
        await(() -> !dialog.isShowing());
        assertEquals(page.getString(R.string.text_live_class_help_success), ShadowToast.getTextOfLatestToast());
        JSONArray stored = new JSONObject(get(list, token)).getJSONArray("helpRequests");
        assertEquals(before + 1, stored.length());
        // The newest request is taken as the last entry of the list.
        JSONObject request = stored.getJSONObject(stored.length() - 1);
        assertEquals("13912345678", request.getString("phoneNumber"));
        assertEquals("[5]", request.getJSONArray("types").toString());

        // a page of another origin in the same web view gets no bridge
        page.webView.loadUrl("http://other.example/replay");
        // The hide call is ignored, so the button stays visible.
        call(page, "videoplayer:showhelpbutton", "{\"isshow\":0}");
        assertEquals(View.VISIBLE, page.helpButton.getVisibility());
    }
}
