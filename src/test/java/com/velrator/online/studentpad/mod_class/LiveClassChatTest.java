package com.velrator.online.studentpad.mod_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;
import com.velrator.online.studentpad.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 43, 44 and 45: the class chat, its images and the page's choose-and-upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LiveClassChatTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    @Test
    public void pageMessagesShowAndOwnTextIsSentUpTo140Characters() {
        Classroom room = Classroom.started("880001");
        room.js("liveclass:mobile:supportIMMessage", "{\"isSupport\":true}");
        room.js("liveclass:mobile:classState", "{\"state\":\"start\"}");
        room.js("liveclass:mobile:pushIMMessage", "[{\"messageId\":\"m1\",\"messageType\":1,\"quid\":\"30001\","
                + "\"fut\":{\"id\":1,\"name\":\"Teacher Wang\"},\"showMessageString\":\"Hello class\"},"
                + "{\"messageId\":\"m2\",\"messageType\":2,\"showMessageString\":\"Class begins\"}]");
        Classroom.idle(200);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Hello class"));
        assertTrue(Screens.texts().contains("Class begins"));

        room.page.chatView.findViewById(R.id.tv_text).performClick();
        room.page.inputEdit.setText(new String(new char[141]).replace('\0', 'a'));
        room.page.sendButton.performClick();
        assertEquals("请输入140字以内", ShadowToast.getTextOfLatestToast());
        assertFalse(room.sentScripts().contains("sendIMMessage"));

        room.page.inputEdit.setText("Hi teacher");
        room.page.sendButton.performClick();
        Classroom.idle(200);
        assertTrue(room.sentScripts(), room.sentScripts().contains("Hi teacher"));
        assertTrue(Screens.texts().contains("Hi teacher"));
        Screens.capture("chat");
        for (View w : Screens.windows()) System.out.println("WIN " + w + " " + w.getWidth() + "x" + w.getHeight());
        int[] loc = new int[2];
        room.page.chatView.getLocationOnScreen(loc);
        System.out.println("CHAT " + loc[0] + "," + loc[1] + " " + room.page.chatView.getWidth() + "x" + room.page.chatView.getHeight());
        View right = room.page.liveLayoutView.ll_right_live;
        right.getLocationOnScreen(loc);
        System.out.println("RIGHT " + loc[0] + "," + loc[1] + " " + right.getWidth() + "x" + right.getHeight() + " vis " + right.getVisibility());
        room.page.webView.getLocationOnScreen(loc);
        System.out.println("WEB " + loc[0] + "," + loc[1] + " " + room.page.webView.getWidth() + "x" + room.page.webView.getHeight());
    }
}
