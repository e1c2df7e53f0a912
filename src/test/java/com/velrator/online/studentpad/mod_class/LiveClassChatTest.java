/*
 * Exercises the class chat inside a started class: messages the page pushes, the student's own
 * text and gallery images, and the page's request to choose and upload several images. chatRoom
 * brings every test to the same point by waiting for the class to start and then enabling chat
 * through two bridge calls. pick answers the content picker that the page or a click has opened,
 * using files written to the cache dir. The tests then check three things: the scripts the web
 * view received, the visible texts, and the chat view's message list.
 */
package com.velrator.online.studentpad.mod_class;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.growup.GrowUpManager;

import com.velrator.live.im.model.MessageData;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The class chat, its images and the page's choose-and-upload. */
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

    /**
     * Uses live 880001. The IM-support call comes before the class state, and both go through js,
     * so each is followed by 50 ms of idle time.
     */
    private static Classroom chatRoom() {
        Classroom room = Classroom.started("880001");
        room.js("liveclass:mobile:supportIMMessage", "{\"isSupport\":true}");
        room.js("liveclass:mobile:classState", "{\"state\":\"start\"}");
        return room;
    }

    /** Answers the picker the page opened with the given image files. */
    private static void pick(Classroom room, String... names) throws IOException {
        ClipData clip = null;
        for (String name : names) {
            File file = new File(room.page.requireContext().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("image bytes of " + name).getBytes("UTF-8"));
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("images", new String[] {"image/*"}, item);
            } else {
                clip.addItem(item);
            }
        }
        ShadowActivity activity = shadowOf(room.controller.get());
        // Takes the pending picker request out of the shadow, so each pick answers one request;
        // without an open picker this is null and the next line throws.
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent data = new Intent();
        data.setClipData(clip);
        activity.receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void pageMessagesShowInTheSkinAndOwnTextIsSentUpTo140Characters() {
        Classroom room = chatRoom();
        // The growth skin that home fetches colours the chat.
        GrowUpManager.refreshSkin(true);
        View chatBackground = room.page.chatView.findViewById(R.id.iv_chat_bg);
        // The skin is applied asynchronously, so the test waits until the background has become a
        // gradient before checking its colours.
        Classroom.waitFor(() -> chatBackground.getBackground() instanceof GradientDrawable);
        // Message m1 is type 1 and carries a sender in fut; m2 is type 2 and has only its text.
        // Both texts must be shown.
        room.js("liveclass:mobile:pushIMMessage", "[{\"messageId\":\"m1\",\"messageType\":1,\"quid\":\"30001\","
                + "\"fut\":{\"id\":1,\"name\":\"Teacher Wang\"},\"showMessageString\":\"Hello class\"},"
                + "{\"messageId\":\"m2\",\"messageType\":2,\"showMessageString\":\"Class begins\"}]");
        Classroom.idle(200);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Hello class"));
        assertTrue(Screens.texts().contains("Class begins"));
        assertArrayEquals(new int[] {Color.parseColor("#FFF4E0"), Color.parseColor("#FFEACC"), Color.parseColor("#FFE0B2")},
                ((GradientDrawable) chatBackground.getBackground()).getColors());
        View name = Classroom.find(room.controller.get().getWindow().getDecorView(), "Teacher Wang");
        assertEquals(Color.parseColor("#8D6E63"), ((TextView) name).getCurrentTextColor());

        room.page.chatView.findViewById(R.id.tv_text).performClick();
        // A char array of 141 zeros, with each zero replaced by 'a', gives 141 characters, one
        // over the limit. Sending then only toasts and no sendIMMessage script goes out.
        room.page.inputEdit.setText(new String(new char[141]).replace('\0', 'a'));
        room.page.sendButton.performClick();
        assertEquals("请输入140字以内", ShadowToast.getTextOfLatestToast());
        assertFalse(room.sentScripts().contains("sendIMMessage"));

        // Text within the limit is sent to the page and also appears in the list.
        room.page.inputEdit.setText("Hi teacher");
        room.page.sendButton.performClick();
        Classroom.idle(200);
        assertTrue(room.sentScripts(), room.sentScripts().contains("Hi teacher"));
        assertTrue(Screens.texts().contains("Hi teacher"));
    }

    @Test
    public void galleryImageIsUploadedBoundAndSentAsImageMessage() throws IOException {
        Classroom room = chatRoom();
        room.page.chatView.findViewById(R.id.iv_galley).performClick();
        pick(room, "chat.jpg");
        // Waits until the script carrying encoded_media_id has been sent. In the regex, each
        // "\\\\\"" in the Java literal matches a backslash followed by a quote, because the
        // message JSON is escaped inside the script.
        Classroom.waitFor(() -> room.sentScripts().contains("encoded_media_id"));
        String sent = room.sentScripts();
        assertTrue(sent, sent.matches("(?s).*sendIMMessage.*\\\\\"messageType\\\\\":2.*img-\\d+-.*"));
        assertTrue(sent, sent.contains("image_url_array"));
        Classroom.idle(100);
        // The image is the last entry in mMessages, and its upload status must have reached
        // SUCCESS.
        MessageData.Message image = room.page.chatView.mMessages.get(room.page.chatView.mMessages.size() - 1);
        assertEquals(MessageData.Message.ImageInfo.UploadingStatus.SUCCESS, image.imageInfo.uploadingStatus);
        assertNotNull(room.page.chatView.findViewById(R.id.aiv_image));
    }

    @Test
    public void pageChoosesTwoImagesAndGetsEachUploadBack() throws IOException {
        Classroom room = chatRoom();
        // The page allows two images under id req-7 while three are picked.
        room.js("liveclass:mobile:classchooseAndUploadImage",
                "{\"selector_type\":\"1\",\"max_count\":2,\"id\":\"req-7\",\"callbackName\":\"cb7\"}");
        pick(room, "a.jpg", "b.jpg", "c.jpg");
        // split with limit -1 keeps trailing empty parts, so length is occurrences + 1: two upload
        // callbacks give 3, and the third image gets none.
        Classroom.waitFor(() -> room.sentScripts().split("fixed_url_pattern", -1).length == 3);
        String sent = room.sentScripts();
        assertEquals(sent, 3, sent.split("req-7", -1).length);
        assertTrue(sent, sent.contains("image_id"));
        assertEquals(sent, 3, sent.split("fixed_url_pattern", -1).length);
    }
}
