package app.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AccountHelper;

import com.velrator.base.view.tab.TabLayout;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_login.LoginPage;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper for the more panel's jobs: logs a user in on the stand-in server, opens the home
 * screen's "more" tab, waits for the app's answers and reads the server's state and log.
 */
public final class SettingsHost {

    private SettingsHost() {
    }

    /** Runs the main looper until done holds (answers arrive from the server's threads). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run: delayed posts and the 500 ms click throttles. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** AccountApi's login from the login page; the answer's code (0: logged in). */
    public static int login(String user, String password) {
        return LoginPage.logInThroughAccountApi(user, password);
    }

    /** The home screen of the logged-in user with its "more" tab selected. */
    public static MoreFragment openMore(String user, String password) {
        assertEquals(0, login(user, password));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout extra = home.findViewById(R.id.tab_extra);
        extra.getTabHost().getTab(0).getView().performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("tab_more") != null);
        MoreFragment more = (MoreFragment) home.getSupportFragmentManager().findFragmentByTag("tab_more");
        waitUntil(() -> setting(more) != null && setting(more).isVisible());
        return more;
    }

    public static SettingFragment setting(MoreFragment more) {
        return (SettingFragment) more.getChildFragmentManager().findFragmentByTag("TAG_SETTING");
    }

    /** The last match of the regex's first group in this JVM's server's lines of the shared log. */
    public static String serverLog(String regex) {
        String hosts = System.getProperty("velrator.hosts");
        try {
            Matcher m = Pattern.compile(Pattern.quote("[" + hosts.substring(hosts.indexOf('=') + 1) + "] ") + regex).matcher(
                    new String(Files.readAllBytes(Paths.get("target/api-server.log")), StandardCharsets.UTF_8));
            String last = null;
            while (m.find()) {
                last = m.group(1);
            }
            return last;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs a JSON body to the stand-in server as the logged-in user. */
    public static JSONObject api(String path, String body) {
        try {
            String hosts = System.getProperty("velrator.hosts");  // "*=127.0.0.1:<port>"
            HttpURLConnection c = (HttpURLConnection) new URL(
                    "http://" + hosts.substring(hosts.indexOf('=') + 1) + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("si", String.valueOf(AccountHelper.getSessionId()));
            c.setRequestProperty("tk", AccountHelper.getToken());
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return new JSONObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes an address serves. */
    public static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return read(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
