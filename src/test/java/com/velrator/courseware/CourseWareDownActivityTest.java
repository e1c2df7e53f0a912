/*
 * Opens the courseware download screen through its ARouter path, builds the activity from the
 * intent that navigation started, and waits for the archive to arrive at ppt/aaa/aaa.tar.gz under
 * the storage root. Once the progress bar reaches 100, the progress text must show the file size
 * as both the done and the total amount. The archive must be a gzip'd tar whose first entry is
 * index.html.
 */
package com.velrator.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.layout.ViewIds;
import app.util.StorageUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.online.studentpad.LocalServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** The courseware download screen fetches the archive into the ppt folder with progress. */
@RunWith(RobolectricTestRunner.class)
public class CourseWareDownActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void routeDownloadsTheArchiveFromTheMappedHostWithProgress() throws Exception {
        ARouter.getInstance().build("/mod_class/courseware_down").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CourseWareDownActivity activity = Robolectric.buildActivity(CourseWareDownActivity.class, intent).setup().get();

        File archive = new File(StorageUtils.getRootDir(), "ppt/aaa/aaa.tar.gz");
        ProgressBar bar = activity.findViewById(ViewIds.progress_horizontal);
        // The download runs off the main thread, so the test polls for up to 100 times 50 ms,
        // about 5 s, idling each time to apply the progress updates.
        for (int i = 0; i < 100 && bar.getProgress() < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100, bar.getProgress());
        String text = ((TextView) activity.findViewById(ViewIds.tv_down_progress)).getText().toString();
        // Megabytes here are 1e6 bytes, formatted by NumberUtil.format with 2 as its second
        // argument; both halves of the text must match this value.
        String mb = app.util.NumberUtil.format(archive.length() / 1e6, 2) + "MB";
        assertTrue(text, text.endsWith("(" + mb + "/" + mb + ")"));

        // A gzip'd tar of the courseware folder: the first entry is its page.
        byte[] head = new byte[100];
        try (InputStream in = new GZIPInputStream(new FileInputStream(archive))) {
            // The first 100 bytes of a tar header are the entry name, padded with NUL bytes; trim
            // removes that padding, since NUL is below the space character.
            assertEquals(100, in.read(head));
        }
        assertEquals("index.html", new String(head, "US-ASCII").trim());
    }
}
