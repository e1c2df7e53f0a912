/*
 * Opens a started classroom for a course id and checks what the class presenter did after the
 * page's messages arrived. It checks which line it joined, whether a media room named
 * "zego-20001-<course>" exists, and the text shown when the media step fails. Each test closes
 * every classroom afterwards.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.mod_class.Classroom;

import ce.liveplay.LivePlayView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.rtc.MediaRooms;

/** After the page's messages are in, the course's media start (or not, or fail). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class ClassLiveManagerTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        // Closing all classrooms keeps one test's pages and media rooms from being seen by the
        // next.
        Classroom.closeAll();
    }

    @Test
    public void allMessagePullFinishJoinsTheRoomOnTheFirstLineThatStarts() {
        Classroom room = Classroom.started("880001");
        ClassLiveManager live = room.page.classPresenter;

        // The Agora line cannot load its native engine here; the Zego line takes over.
        assertEquals(2, live.getLine());
        // The room is named "zego-20001-" plus the course id, and it exists only once the join
        // happened.
        assertNotNull(MediaRooms.find("zego-20001-880001"));
        LivePlayView teacher = room.page.liveLayoutView.getTeacherLiveView();
        // The teacher tile's surface has a plain colour background once the line plays.
        assertTrue(teacher.getCurrentSurfaceView().getBackground() instanceof ColorDrawable);
        // The loading view is hidden once the join is done.
        assertEquals(View.GONE, room.page.loadingView2.getVisibility());
    }

    @Test
    public void finishedClassDoesNotJoin() {
        Classroom room = Classroom.started("880004");

        assertTrue(room.page.classPresenter.isLiveStarted());
        assertEquals(0, room.page.classPresenter.getLine());
        assertNull(MediaRooms.find("zego-20001-880004"));
    }

    @Test
    public void unknownCourseFailsTheMediaStep() {
        Classroom.started("889999");

        // The failure text must be among the screen's texts when the course id is unknown.
        assertTrue(Screens.texts().contains("获取音视频信息失败，建议找个网络稳定的地方哦"));
    }
}
