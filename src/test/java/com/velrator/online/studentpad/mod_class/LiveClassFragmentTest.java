/*
 * Checks how bridge calls and room streams drive the class page: the video tiles, teacher zoom,
 * the assistant layout, the microphone, leaving the room and refreshing it. Each test opens a
 * started class through Classroom. Room streams are read or changed through MediaRooms, keyed by
 * ids that combine the user and the live id. A test's classes are closed after it, so each starts
 * with no open page.
 */
package com.velrator.online.studentpad.mod_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import app.res.DrawableIds;
import ce.liveplay.LivePlayView;

import com.velrator.live.logic.manager.view.LiveLayoutView;
import com.velrator.live.logic.manager.view.PadLivePlayView;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.rtc.MediaRooms;

/** What the class page does with the tiles, the mic and the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LiveClassFragmentTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    @Test
    public void tilesShowTeacherStudentAndPeersAndTheTeacherZooms() {
        // Live 880001 has a teacher, this student and one peer, so only the first peer tile is
        // visible and the second is gone.
        Classroom room = Classroom.started("880001");
        LiveLayoutView layout = room.page.liveLayoutView;
        LivePlayView peer = layout.getOtherLiveView1();
        assertEquals(View.VISIBLE, room.page.classGroupView.getVisibility());
        assertEquals(View.VISIBLE, peer.getVisibility());
        assertTrue(peer.getCurrentSurfaceView().getBackground() instanceof ColorDrawable);
        assertEquals(View.GONE, layout.getOtherLiveView2().getVisibility());

        // These three calls get 400 ms together. The like count 3 appears on the student tile,
        // fullscreen "1" hides the right column, and the teacher tile shows subject and name run
        // together with no separator.
        room.js("liveclass:mobile:thumpUp", "{\"count\":3}");
        room.js("liveclass:fullscreen", "{\"fullscreen\":\"1\"}");
        room.js("liveclass:mobile:show_teacherbackground_blur", "{\"isShow\":true}");
        Classroom.idle(400);
        assertEquals("3", ((PadLivePlayView) layout.getStudentLiveView()).priseCountText.getText().toString());
        assertEquals(View.GONE, layout.ll_right_live.getVisibility());
        assertEquals("MathTeacher Wang", ((PadLivePlayView) layout.getTeacherLiveView()).nameText.getText().toString());

        // Fullscreen is turned off before zooming. The first tv_quan click moves the teacher tile
        // into topContainer at the full layout height, and a second click puts it back in
        // teacherStudentLayout and hides topContainer.
        room.js("liveclass:fullscreen", "{\"fullscreen\":\"0\"}");
        LivePlayView teacher = layout.getTeacherLiveView();
        teacher.findViewById(ce.liveclass.ViewIds.tv_quan).performClick();
        Classroom.idle(500);
        assertSame(room.page.topContainer, teacher.getParent());
        assertEquals(layout.getHeight(), teacher.getHeight());
        teacher.findViewById(ce.liveclass.ViewIds.tv_quan).performClick();
        Classroom.idle(500);
        assertSame(room.page.teamLivePageView.teacherStudentLayout, teacher.getParent());
        assertEquals(View.GONE, room.page.topContainer.getVisibility());
    }

    @Test
    public void assistantStreamInTheRoomSwitchesToTheAssistantLayout() {
        // Live 880003 has an assistant stream, so the assistant tile shows, teacherStudentLayout
        // turns horizontal, and the label has no nickname until assistantjoinin supplies one.
        Classroom room = Classroom.started("880003");
        LivePlayView assistant = room.page.teamLivePageView.assistantView;
        assertEquals(View.VISIBLE, assistant.getVisibility());
        assertEquals(LinearLayout.HORIZONTAL, room.page.teamLivePageView.teacherStudentLayout.getOrientation());
        assertTrue(Screens.texts().contains("课程顾问 老师"));

        room.js("liveclass:mobile:jianke:assistantjoinin", "{\"join\":true,\"jointype\":0,\"assistantnick\":\"Chen\"}");
        Classroom.idle(300);
        assertTrue(Screens.texts().contains("课程顾问 Chen老师"));
        assertTrue(assistant.getCurrentSurfaceView().getBackground() instanceof ColorDrawable);

        // Withdrawing the stream hides the tile.
        MediaRooms.withdraw("zego-30005-880003");
        Classroom.idle(300);
        assertEquals(View.GONE, assistant.getVisibility());
        // Re-announces the withdrawn stream so later tests that open 880003 find it again.
        MediaRooms.announce("live-880003-2", "zego-30005-880003", "30005").videoKbps = 500;
    }

    @Test
    public void pageMicAndMuteDriveTheEngineMicrophone() {
        Classroom room = Classroom.started("880001");
        // The student's own stream; micOn follows each bridge call within the 50 ms that js idles.
        MediaRooms.Stream own = MediaRooms.find("zego-20001-880001");
        PadLivePlayView student = (PadLivePlayView) room.page.liveLayoutView.getStudentLiveView();

        room.js("microphoneState", "{\"open\":false}");
        assertFalse(own.micOn);
        room.js("microphoneState", "{\"open\":true}");
        assertTrue(own.micOn);

        // While muted, the mic stays off even when the rest dialog is hidden; only unmuting turns
        // it back on.
        room.js("liveclass:mobile:muteState", "{\"isMute\":true}");
        assertFalse(own.micOn);
        assertEquals(DrawableIds.icon_class_jinyan_pad, shadowOf(student.voiceIcon.getDrawable()).getCreatedFromResId());
        assertEquals("The teacher muted you", ShadowToast.getTextOfLatestToast());
        room.js("onRestDialogVisible", "{\"visible\":false}");
        assertFalse(own.micOn);
        room.js("liveclass:mobile:muteState", "{\"isMute\":false}");
        assertTrue(own.micOn);
    }

    @Test
    public void leavingAStartedClassAsksFirstAndOverReturnsClassOver() {
        Classroom room = Classroom.started("880001");
        Activity activity = room.controller.get();
        // With the class started, back asks first. After the exit button, willLeaveRoom is sent,
        // but the activity finishes only after a delay, covered here by 3500 ms.
        room.js("liveclass:mobile:classState", "{\"state\":\"start\"}");

        room.page.onBackPressed();
        Classroom.click("退出");
        assertTrue(room.sentScripts().contains("liveclass:mobile:willLeaveRoom"));
        assertFalse(activity.isFinishing());
        Classroom.idle(3500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A second class on the same live id. The over state marks the teacher offline and leaves
        // the room, so back finishes at once with classOver and the course id in the result.
        Classroom over = Classroom.started("880001");
        over.js("liveclass:mobile:classState", "{\"state\":\"start\"}");
        over.js("liveclass:mobile:classState", "{\"state\":\"over\"}");
        assertTrue(over.page.liveLayoutView.getTeacherLiveView().isOffline());
        assertNull(MediaRooms.find("zego-20001-880001"));
        over.page.onBackPressed();
        Intent result = shadowOf(over.controller.get()).getResultIntent();
        assertTrue(over.controller.get().isFinishing());
        assertTrue(result.getBooleanExtra("classOver", false));
        assertEquals("880001", result.getStringExtra("liveOrderCourseId"));
    }

    @Test
    public void refreshFromThePageExitsRtcAndReloadsTheClass() {
        Classroom room = Classroom.started("880001");
        // With showDialog true, nothing happens until the dialog's Refresh button is clicked. The
        // page then leaves the room, returns to the audio/video loading step and reloads the same
        // class URL.
        room.js("liveclass:mobile:refresh", "{\"showDialog\":true}");
        Classroom.click("Refresh");

        assertNull(MediaRooms.find("zego-20001-880001"));
        assertFalse(room.page.classPresenter.isLiveStarted());
        assertEquals(View.VISIBLE, room.page.loadingView2.getVisibility());
        assertTrue(Screens.texts().contains("获取音视频信息..."));
        assertTrue(room.page.webView.getUrl().contains("/classroom/880001?"));
    }
}
