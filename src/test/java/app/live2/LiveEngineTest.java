/*
 * Follows course 880002, whose live type is 3. The teacher tile shows a coloured surface and a
 * volume icon. Turning a microphone off in the media room and telling the page drops the icon to
 * its lowest step. A class-over message then leaves the room and clears the surface. volumeIcon
 * reads the resource id the tile's voice icon was created from.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.res.DrawableIds;
import ce.liveplay.LivePlayView;

import com.velrator.live.logic.manager.view.PadLivePlayView;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.Classroom;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.rtc.MediaRooms;

/** The TAL engine (live type 3) plays the teacher, reports volumes and ends on release. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LiveEngineTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    @Test
    public void talLinePlaysTheTeacherWithItsVolumeUntilTheClassIsOver() {
        Classroom room = Classroom.started("880002");
        // Lets 1200 ms of app time pass, so volume reports reach the tile before its icon is read.
        Classroom.idle(1200);
        assertEquals(3, room.page.classPresenter.getLiveType());
        PadLivePlayView teacher = (PadLivePlayView) room.page.liveLayoutView.getTeacherLiveView();
        assertTrue(teacher.getCurrentSurfaceView().getBackground() instanceof ColorDrawable);
        assertEquals(DrawableIds.icon_class_pad_vol4, volumeIcon(teacher));

        // The room member's mic is turned off, so later volume reports are low; the test turns it
        // back on at its end.
        MediaRooms.find("zby-30003-880002").micOn = false;
        // The page's message tells the app the microphone is now closed.
        room.js("microphoneState", "{\"open\":false}");
        Classroom.idle(1500);
        // After 1500 ms of low reports, the icon falls to vol1.
        assertEquals(DrawableIds.icon_class_pad_vol1, volumeIcon(teacher));

        // A class state of "over" ends the class; within 300 ms the "zby-20001-880002" room must
        // be gone.
        room.js("liveclass:mobile:classState", "{\"state\":\"over\"}");
        Classroom.idle(300);
        assertNull(MediaRooms.find("zby-20001-880002"));
        // The surface is hidden and its background removed when the class ends.
        assertEquals(View.GONE, teacher.getCurrentSurfaceView().getVisibility());
        assertNull(teacher.getCurrentSurfaceView().getBackground());
        MediaRooms.find("zby-30003-880002").micOn = true;
    }

    static int volumeIcon(LivePlayView tile) {
        // getCreatedFromResId is the shadow's record of the resource a drawable was loaded from,
        // so it can be compared with DrawableIds values.
        return shadowOf(((PadLivePlayView) tile).voiceIcon.getDrawable()).getCreatedFromResId();
    }
}
