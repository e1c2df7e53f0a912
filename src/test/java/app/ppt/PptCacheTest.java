/*
 * Drives the live-class page's loadLocalPPT bridge call three times against the same media id and
 * counts the bridge's answers in the scripts the room sends back. The first call finds nothing
 * cached. The second comes after the test has put the server's archive and an unpacked target in
 * place. The third comes after that archive has been damaged. PptCache supplies every path, so the
 * test and the page read and write the same files. LocalServers must be started once before any
 * room exists, and each room is closed after its test.
 */
package app.ppt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_class.Classroom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's loadLocalPPT checks the cached courseware archive against the server's md5. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class PptCacheTest {
    /**
     * MEDIA is used both inside LOAD and for every PptCache path, so the page and the test refer
     * to the same cached files.
     */
    private static final String MEDIA = "plugin_7675_1602744143299";
    private static final String LOAD = "{\"pptID\":\"7675\",\"liveOrderCourseId\":\"880001\",\"encode_media_id\":\"" + MEDIA + "\"}";

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void close() {
        Classroom.closeAll();
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so a match at the very end of the
     * scripts still counts; two matches give three pieces, so the result is 2.
     */
    private static int answers(Classroom room) {
        return room.sentScripts().split("isSuccess", -1).length - 1;
    }

    @Test
    public void cachedArchiveGivesTheIndexPathAndABadOneIsDeleted() throws Exception {
        Classroom room = Classroom.started("880001");
        room.js("liveclass:mobile:loadLocalPPT", LOAD);
        // waitFor polls until the answer count reaches 1; the later waits for 2 and 3 make sure
        // each assertion reads that call's own answer.
        Classroom.waitFor(() -> answers(room) == 1);
        // The answer is JSON escaped inside a script, so its quotes appear as backslash-quote; "0"
        // is the answer when no archive is cached.
        assertTrue(room.sentScripts(), room.sentScripts().contains("isSuccess\\\":\\\"0"));

        // The archive as the courseware download stores it: the server's tar.gz, unpacked target, wrapper.
        File archive = PptCache.INSTANCE.getArchiveFile(MEDIA);
        try (InputStream in = new URL("http://127.0.0.1:" + LocalServers.apiPort
                + "/courseware/v1/zip/" + MEDIA + ".tar.gz").openStream()) {
            // REPLACE_EXISTING lets the copy overwrite a file left at the archive path.
            Files.copy(in, archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(PptCache.INSTANCE.getTargetDir(MEDIA), "index.html").toPath(), "<html/>".getBytes());
        Files.write(new File(PptCache.INSTANCE.getPptDir(), "wraper.zip").toPath(), "PK".getBytes());
        room.js("liveclass:mobile:loadLocalPPT", LOAD);
        Classroom.waitFor(() -> answers(room) == 2);
        // The index path comes from PptCache rather than being built here, so the assertion
        // follows whatever layout the cache uses.
        String index = PptCache.INSTANCE.getIndexPath(MEDIA);
        // String.replace is literal, not a regex; each slash of the path is expected in the
        // escaped form it takes inside the sent script.
        assertTrue(room.sentScripts(), room.sentScripts().contains("isSuccess\\\":\\\"1")
                && room.sentScripts().contains(index.replace("/", "\\\\\\/")));

        // Opening in append mode and adding one byte changes the archive's md5, so it no longer
        // matches the server's.
        try (FileOutputStream out = new FileOutputStream(archive, true)) {
            out.write(1);
        }
        room.js("liveclass:mobile:loadLocalPPT", LOAD);
        Classroom.waitFor(() -> answers(room) == 3);
        String sent = room.sentScripts();
        // Comparing last positions checks that the newest answer is a "0" that comes after the
        // earlier "1", not just that some "0" exists.
        assertTrue(sent, sent.lastIndexOf("isSuccess\\\":\\\"0") > sent.lastIndexOf("isSuccess\\\":\\\"1"));
        assertFalse(archive.exists());
        assertFalse(new File(index).exists());

        // Only checks that the clean-cache call answers through the scripts, by its name appearing
        // there; cc1 is the callback name passed in.
        room.js("h5CleanCourewareCache", "{\"callbackName\":\"cc1\"}");
        assertTrue(room.sentScripts().contains("h5CleanCourewareCache"));
    }
}
