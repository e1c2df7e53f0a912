package app.upload;

import static app.more.SettingsHost.fetch;
import static app.more.SettingsHost.login;
import static app.more.SettingsHost.serverLog;
import static app.more.SettingsHost.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velrator.online.studentpad.LocalServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Image uploads, file uploads through COS, their listeners and local broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    private final List<Intent> broadcasts = new ArrayList<>();
    private final List<Object> heard = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void imageUploadServesTheSameBytesAndBroadcastsTheOutcome() throws Exception {
        assertEquals(0, login("13800000003", "student-pass-3"));
        File image = file("chat.png", "picture bytes \u0000\u00ff");
        listen();
        UploadManager.getInstance().uploadImage(43, 7, image, new UploadManager.ImageUploadListener() {
            public void onImageUploaded(int tag, long picId, String picHash) {
                heard.add(picHash);
            }

            public void onUploadDone(int tag, boolean ok) {
                heard.add(tag + ":" + ok);
            }
        });
        waitUntil(() -> heard.size() == 2 && broadcasts.size() == 2);
        assertEquals("7:true", heard.get(1));
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch((String) heard.get(0)));
        assertEquals(heard.get(0), broadcasts.get(0).getStringExtra(UploadManager.PARAM_PICPATH));
        assertEquals(image.getPath(), broadcasts.get(0).getStringExtra(UploadManager.PARAM_FILE_PATH));
        assertTrue(broadcasts.get(1).getBooleanExtra(UploadManager.PARAM_RET, false));
    }

    @Test
    public void fileUploadGoesThroughCosToTheMediaRecord() throws Exception {
        assertEquals(0, login("13800000003", "student-pass-3"));
        File doc = file("notes-" + System.nanoTime() + ".pdf", "document bytes");
        Map<String, String> headers = new HashMap<>();
        headers.put("course", "42");
        UploadManager.getInstance().uploadFileToCos(new HashMap<>(), doc, headers, (tag, ok) -> heard.add(ok));
        waitUntil(() -> heard.size() == 1);
        assertEquals(true, heard.get(0));
        String record = serverLog("(file \\d+ registered: \\S+/" + doc.getName() + " .*)");
        assertTrue(record, record.contains("'course': '42'") && record.contains("'op': 'upload'"));
        String url = record.replaceAll("file \\d+ registered: (\\S+) .*", "$1");
        assertArrayEquals(Files.readAllBytes(doc.toPath()), fetch(url));
    }

    @Test
    public void missingFileFailsAndTellsTheBroadcastReceivers() {
        listen();
        UploadManager.getInstance().uploadFileToCos(new HashMap<>(), new File("/no/such/file"), new HashMap<>(),
                (tag, ok) -> heard.add(ok));
        waitUntil(() -> heard.size() == 1 && broadcasts.size() == 1);
        assertEquals(false, heard.get(0));
        assertEquals(false, broadcasts.get(0).getBooleanExtra(UploadManager.PARAM_RET, true));
    }

    private void listen() {
        IntentFilter filter = new IntentFilter(UploadManager.ACTION_UPLOAD_IMG_DONE);
        filter.addAction(UploadManager.ACTION_UPLOAD_DONE);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    private static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }
}
