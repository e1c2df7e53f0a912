/*
 * Runs the home activity under Robolectric against the local servers. Each test logs in with one
 * of the two HomeScreen accounts and opens home through its route, then drives it with tab clicks,
 * EventBus posts, bridge calls from the tab pages and pause/resume cycles, and checks tabs,
 * badges, stored flags and the scripts home sends to its pages. The controller field keeps the
 * open activity so close() can destroy it and end the session after every test. PAGES pairs each
 * side-bar route with the page path it must load, in the tab order of the first account.
 */
package com.velrator.online.studentpad.mod_home;

import static com.velrator.online.studentpad.mod_home.HomeScreen.badge;
import static com.velrator.online.studentpad.mod_home.HomeScreen.js;
import static com.velrator.online.studentpad.mod_home.HomeScreen.loaded;
import static com.velrator.online.studentpad.mod_home.HomeScreen.scripts;
import static com.velrator.online.studentpad.mod_home.HomeScreen.tab;
import static com.velrator.online.studentpad.mod_home.HomeScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.QbSdk;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.logic.model.HomeTabBadge;
import com.velrator.online.studentpad.logic.model.SwitchTabByMsgModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.HelpShownStore;
import app.course.HomeworkFragment;
import app.drawable2.SettingKeys;
import app.event.EventBus;
import app.growup.GrowUpManagerUtil;
import app.html.background.WebPageFragment;
import app.more.MoreFragment;
import app.studentpad.R;
import ce.permission.PermissionChecker;
import ce.tab.TabHost;
import ce.tab.TabItem;
import com.velrator.base.view.tab.TabLayout;

/** The home shell, its side tabs, badges, H5 tab switch, skins, set-up, relay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class HomeActivityTest {
    /**
     * Route first, page path second; the rows follow the side-bar order for HomeScreen.ONE, so
     * PAGES[2] is the third tab and PAGES[6] the last.
     */
    private static final String[][] PAGES = {
            {"/mod_class/course_home", "/live_course/live_index_new"},
            {"/mod_class/course_calendar", "/live_course/live_course_list"},
            {"/mod_class/course_video", "/live_course/replay_list"},
            {"/mod_class/homework_after_class", "/live_course/homework"},
            {"/mod_class/wrong_practice", "/live_course/student_wrong_topic_notebook"},
            {"/mod_class/excellent_lesson", "/live_course/excellent_newlesson"},
            {"/mod_class/growth_record", "/live_course/stu_growth_record_pad"}};
    /**
     * Set by open() or directly by a test; close() passes it on and skips the shutdown when no
     * test set it.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        // Runs after every test, failed ones included, so the next test starts logged out.
        HomeScreen.close(controller);
    }

    private HomeActivity open(String[] account) {
        // The growth data lives in a process-wide object: start from none, as a new process does.
        GrowUpManagerUtil.INSTANCE.getHomeSkin().setValue(null);
        GrowUpManagerUtil.INSTANCE.getFeatureSwitch().setValue(null);
        controller = HomeScreen.loginAndOpen(account);
        return controller.get();
    }

    private static String title(TabItem tab) {
        // The label comes from the tab's tab_text view.
        return ((TextView) tab.getView().findViewById(R.id.tab_text)).getText().toString();
    }

    @Test
    public void sideBarHasTheTabsAndEachTabShowsItsPage() {
        HomeActivity home = open(HomeScreen.ONE);
        int[] titles = {R.string.home_bottom_tab_home, R.string.home_bottom_tab_my_course,
                R.string.home_bottom_tab_video, R.string.home_bottom_tab_homework,
                R.string.home_bottom_tab_wrong_practice, R.string.home_bottom_tab_excellent_lesson,
                R.string.home_bottom_tab_growth_record};
        TabHost host = HomeScreen.host(home);
        List<String> shown = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // The count comes from the tab host, so a host with more than the seven titles listed
        // would fail with an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < host.getTabCount(); i++) {
            shown.add(title(host.getTabAt(i)));
            expected.add(home.getString(titles[i]));
        }
        assertEquals(expected, shown);
        assertTrue("default tab", host.getTabAt(0).getView().isSelected());
        Screens.capture("home-side-bar");

        // A page hides the side bar and shows it again.
        View bar = home.findViewById(R.id.cl_left_bar);
        // The bar's width is read once laid out, so a shown bar must come back at that width.
        int width = bar.getWidth();
        assertTrue(width > 0);
        EventBus.get("EVT_HOME_TAB_SHOW", Boolean.class).post(false);
        // One second of looper time lets the delayed or animated width change finish before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, bar.getLayoutParams().width);
        EventBus.get("EVT_HOME_TAB_SHOW", Boolean.class).post(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(width, bar.getLayoutParams().width);

        // For each route: the shown fragment is tagged with the route, its tab is selected, and
        // its web view loaded the page path followed by "?", so query parameters are added.
        for (String[] page : PAGES) {
            WebPageFragment fragment = HomeScreen.open(home, page[0]);
            assertEquals(page[0], fragment.getTag());
            assertTrue(tab(home, page[0]).getView().isSelected());
            assertTrue(shadowOf(fragment.webView).getLastLoadedUrl().contains(page[1] + "?"));
        }

        // The extra tabs live in their own host; tapping the first opens the more page and
        // deselects the last main tab, which was selected by the loop above.
        TabHost extra = ((TabLayout) home.findViewById(R.id.tab_extra)).getTabHost();
        extra.getTabAt(0).getView().performClick();
        HomeScreen.idle();
        assertTrue(home.fragmentAssist.currentFragment() instanceof MoreFragment);
        assertFalse(tab(home, PAGES[6][0]).getView().isSelected());
    }

    @Test
    public void routeWithADefaultTabOpensThatTab() {
        // The default_tab extra of 2 asks for the third tab; selection happens after setup, hence
        // the wait.
        controller = HomeScreen.loginAndOpen(HomeScreen.ONE,
                ARouter.getInstance().build("/mod_home/main").withInt("/mod_home/default_tab", 2));
        HomeActivity home = controller.get();
        waitUntil(() -> HomeScreen.host(home).getTabAt(2).getView().isSelected());
        assertEquals(PAGES[2][0], home.fragmentAssist.currentFragment().getTag());
    }

    @Test
    public void studentWithoutExcellentLessonsHomeworkOrGrowthGetsThePlainBar() {
        HomeActivity home = open(HomeScreen.TWO);
        // The second account gets six tabs, with no excellent lesson tab.
        assertEquals(6, HomeScreen.host(home).getTabCount());
        assertNull(tab(home, "/mod_class/excellent_lesson"));

        // The server counts no homework: the next resume's count hides the point.
        View point = badge(tab(home, "/mod_class/homework_after_class"));
        // The point is forced on first, so hiding it can only come from the count fetched on the
        // next resume.
        home.setTabPoint(tab(home, "/mod_class/homework_after_class"), true);
        controller.pause().resume();
        waitUntil(() -> point.getVisibility() == View.GONE);

        // Once this key is stored the growth switch has been handled; the plain colour and a
        // background that is not a GradientDrawable then show that no skin was applied.
        waitUntil(() -> HelpShownStore.contains("sp_switch_grow_up_key"));
        TextView text = tab(home, "/mod_class/course_home").getView().findViewById(R.id.tab_text);
        assertEquals(Color.parseColor("#252C34"), text.getCurrentTextColor());
        assertFalse(home.findViewById(R.id.iv_left_bar_bg).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void backGoesBackInThePageElseQuitsToTheDesktop() {
        HomeActivity home = open(HomeScreen.ONE);
        WebPageFragment page = (WebPageFragment) home.fragmentAssist.currentFragment();
        // The page went on from its first address to a detail.
        String first = shadowOf(page.webView).getLastLoadedUrl();
        // Two history entries give the web view one step back.
        shadowOf(page.webView).pushEntryToHistory(first);
        shadowOf(page.webView).pushEntryToHistory(first + "#detail");

        // The first press goes back inside the page, counted as one goBack call.
        home.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        // With no step left, the later presses end in the exit toast and a started activity with
        // the home category.
        home.onBackPressed();
        home.onBackPressed();
        assertEquals(home.getString(R.string.back_exit_desktop), ShadowToast.getTextOfLatestToast());
        Intent desktop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(desktop.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void newFlagsHomeworkPointAndEyeBadge() {
        HomeActivity home = open(HomeScreen.ONE);
        for (String route : new String[] {"/mod_class/course_calendar", "/mod_class/wrong_practice",
                "/mod_class/excellent_lesson", "/mod_class/growth_record"}) {
            // Each of these four routes shows its badge in the new-image mode, while the video tab
            // starts without one.
            assertEquals(route, View.VISIBLE, badge(tab(home, route)).getVisibility());
            assertTrue(badge(tab(home, route)).getUseNewImageMode());
        }
        assertEquals(View.GONE, badge(tab(home, "/mod_class/course_video")).getVisibility());
        // Two open tasks on the server for this student.
        View point = badge(tab(home, "/mod_class/homework_after_class"));
        waitUntil(() -> point.getVisibility() == View.VISIBLE);

        HomeScreen.open(home, "/mod_class/wrong_practice");
        assertEquals(View.GONE, badge(tab(home, "/mod_class/wrong_practice")).getVisibility());
        // The default true is returned only if nothing was stored, so reading false shows that
        // opening the tab stored the flag off.
        assertFalse(HelpShownStore.getBoolean(home.getWrongPracticeNewKey(), true));

        WebPageFragment homework = HomeScreen.open(home, "/mod_class/homework_after_class");
        // The homework page's bridge call hides and shows the point directly, without a server
        // round trip.
        js(homework, "set_student_homework_red_tip", "{\"isShow\":0}");
        assertEquals(View.GONE, point.getVisibility());
        js(homework, "set_student_homework_red_tip", "{\"isShow\":1}");
        assertEquals(View.VISIBLE, point.getVisibility());

        HomeTabBadge video = new HomeTabBadge();
        video.type = "video";
        video.visible = 1;
        // A badge event of type video with visible 1 shows the video badge and stores its flag;
        // the default false makes true a proof of the store.
        EventBus.get("EVT_HOME_TAB_BADGE_SHOW", HomeTabBadge.class).post(video);
        assertEquals(View.VISIBLE, badge(tab(home, "/mod_class/course_video")).getVisibility());
        assertTrue(HelpShownStore.getBoolean(home.getVideoSpKey(), false));

        TabHost extra = ((TabLayout) home.findViewById(R.id.tab_extra)).getTabHost();
        assertEquals(View.VISIBLE, badge(extra.getTabAt(0)).getVisibility());
        // The eye-setting event reads the stored key, so with it set false the extra tab's badge
        // goes away.
        HelpShownStore.putBoolean(SettingKeys.eyvBadgeKey, false);
        EventBus.get("EVT_EYE_SETTING_BADGE", Boolean.class).post(true);
        assertEquals(View.GONE, badge(extra.getTabAt(0)).getVisibility());
    }

    @Test
    public void pageSwitchesTheTabAndItsMessageWaitsForTheNewPage() throws JSONException {
        HomeActivity home = open(HomeScreen.ONE);
        // The page names the tab by a word; homework selects the homework route and shows a
        // HomeworkFragment.
        EventBus.get("evt_switch_tab_by_h5", String.class).post("homework");
        HomeScreen.idle();
        assertTrue(tab(home, "/mod_class/homework_after_class").getView().isSelected());
        assertTrue(home.fragmentAssist.currentFragment() instanceof HomeworkFragment);

        EventBus.get("evt_switch_tab_by_h5_with_msg", SwitchTabByMsgModel.class)
                .post(new SwitchTabByMsgModel("video", "from-home-page"));
        HomeScreen.idle();
        assertTrue(tab(home, "/mod_class/course_video").getView().isSelected());
        WebPageFragment video = (WebPageFragment) home.fragmentAssist.currentFragment();
        // The message is held back while the new page has not finished loading; after loaded() the
        // page asks for it through getMsgAfterSwitchHomeTab and gets it.
        assertFalse(scripts(video).contains("from-home-page"));
        loaded(video);
        js(video, "getMsgAfterSwitchHomeTab", "{}");
        assertTrue(scripts(video).contains("getMsgAfterSwitchHomeTab"));
        assertTrue(scripts(video).contains("from-home-page"));

        // a loaded page gets the message at once, as JSON that keeps its quotes
        EventBus.get("evt_switch_tab_by_h5_with_msg", SwitchTabByMsgModel.class)
                .post(new SwitchTabByMsgModel("video", "say \"hi\""));
        HomeScreen.idle();
        // reduce((a, b) -> b) keeps the last matching script; its answer is decoded as in the
        // replay test: the text after "](" without the closing parenthesis, then the data field
        // parsed as JSON again, which keeps the quotes of say "hi".
        String script = video.webView.sentScripts.stream()
                .filter(sent -> sent.startsWith("window[\"getMsgAfterSwitchHomeTab\"]")).reduce((a, b) -> b).get();
        JSONObject answer = new JSONObject(script.substring(script.indexOf("](") + 2, script.length() - 1));
        assertEquals("say \"hi\"", new JSONObject(answer.getString("data")).getString("msg"));
    }

    @Test
    public void growthSkinDrawsTheSideBar() {
        HomeActivity home = open(HomeScreen.ONE);
        TabItem first = tab(home, "/mod_class/course_home");
        TextView text = first.getView().findViewById(R.id.tab_text);
        // The growth skin arrives asynchronously: first the tab text colour, then a gradient bar
        // background and state-list tab icons.
        waitUntil(() -> text.getCurrentTextColor() == Color.parseColor("#E65100"));
        assertTrue(home.findViewById(R.id.iv_left_bar_bg).getBackground() instanceof GradientDrawable);
        ImageView icon = first.getView().findViewById(R.id.tab_icon);
        waitUntil(() -> icon.getDrawable() instanceof StateListDrawable);
        // The process-wide growth data must also be loaded, including resource item 102, before
        // the screenshot is taken.
        waitUntil(() -> GrowUpManagerUtil.INSTANCE.getClassSkin().getValue() != null
                && GrowUpManagerUtil.INSTANCE.getBriefInfo().getValue() != null
                && GrowUpManagerUtil.INSTANCE.getResourceItemMap().containsKey(102));
        Screens.capture("home-growth-skin");
    }

    @Test
    public void homeSetsUpX5AndChecksPermissionsAgain() {
        // Clearing the SDK settings first means the two true values below can only come from home.
        if (QbSdk.getSettings() != null) {
            QbSdk.getSettings().clear();
        }
        // The permission is required and then denied, so home has a reason to ask for it again.
        PermissionChecker.require(new String[] {Manifest.permission.READ_PHONE_STATE});
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = open(HomeScreen.ONE);
        assertEquals(true, QbSdk.getSettings().get("use_speedy_classloader"));
        assertEquals(true, QbSdk.getSettings().get("use_dexloader_service"));
        // No request is made during setup; it only appears after 500 ms of looper time.
        assertNull(shadowOf(home).getLastRequestedPermission());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(List.of(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void storedPageResultGoesToTheShownPageOnce() {
        HomeActivity home = open(HomeScreen.ONE);
        WebPageFragment page = (WebPageFragment) home.fragmentAssist.currentFragment();
        // A stored page result is picked up on the next resume, sent to the shown page as a
        // pageResult script, and removed from the store.
        HelpShownStore.putString("keyH5PageResult", "{\"answered\":3}");
        controller.pause().resume();
        assertTrue(scripts(page).contains("pageResult"));
        assertTrue(scripts(page).contains("answered"));
        assertFalse(HelpShownStore.contains("keyH5PageResult"));

        // The script count before a second resume must not grow, proving the result is sent only
        // once.
        int sent = page.webView.sentScripts.size();
        controller.pause().resume();
        assertEquals(sent, page.webView.sentScripts.size());
    }
}
