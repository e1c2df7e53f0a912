/*
 * Exercises the common-data launch chain against local stub servers. The first test starts from
 * empty stored data, serves a config with extra and malformed items, runs the real start activity
 * until it finishes and checks AppConfig, the city and district cache and the saved preferences;
 * it then simulates the next start and checks the values come back from storage. The second test
 * shows that one missing config part makes the whole request fail. serveChangedConfig restarts the
 * API server on an edited copy of the stub data. The After hook restores the stock data and drops
 * the DataCache singleton, so tests don't share cache state.
 */
package app.config;

import static app.start.LaunchSteps.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.grade.Grade;
import app.proto.AppConfigData;
import app.start.LaunchSteps;
import app.util.PrefsUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.logic.LogicApplication;
import com.velrator.qingqingbase.view.v2.ClassHourInfoView;
import com.velrator.online.studentpad.start.StartActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/** The common data the launch chain fetches, kept by DataCache and AppConfig. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @After
    public void restore() {
        // Restarts the API on the unchanged stub data and clears the singleton, so the next
        // getInstance builds a fresh cache.
        LocalServers.startApi("stubs/server/data");
        DataCache.instance = null;
    }

    /** Starts the API server on a copy of its data with config.json changed by edit. */
    private static void serveChangedConfig(java.util.function.Consumer<JsonObject> edit) throws Exception {
        // Edits a temporary copy, so the stub files themselves stay unchanged for the other tests.
        Path dir = Files.createTempDirectory("launch-data");
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), dir.resolve(f.getName()));
        }
        Path file = dir.resolve("config.json");
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(config);
        Files.write(file, config.toString().getBytes(StandardCharsets.UTF_8));
        LocalServers.startApi(dir.toString());
        DataCache.instance = null;
    }

    /**
     * A config item in the server's shape: a key and a values array with one element.
     */
    private static JsonObject item(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        JsonArray values = new JsonArray();
        values.add(value);
        item.add("values", values);
        return item;
    }

    @Test
    public void theChainLeavesTheServersConfigInAppConfigAndTheCitiesInTheDatabaseForTheNextStart() throws Exception {
        // The start read the (empty) stored data: the order's grade row names the unknown grade.
        DataCache started = DataCache.getInstance();
        // Waits until the start-up read has filled the grade list.
        assertTrue(runUntil(() -> started.tips != null));
        ClassHourInfoView order = new ClassHourInfoView(RuntimeEnvironment.getApplication());
        // Grade 5 is not in the empty stored list, so the grade row shows the unknown grade's
        // short name.
        order.setOrderGrade(5);
        assertEquals(Grade.Companion.getUNKNOWN_GRADE().getSimpleName(),
                ((TextView) order.findViewById(R.id.item_order_grade).findViewById(R.id.tv_value)).getText().toString());

        serveChangedConfig(config -> {
            // An empty agreement and a switch without its id lists don't stop the items after them.
            config.getAsJsonObject("basic").getAsJsonArray("3").add(item("the_door_agreement", ""));
            config.getAsJsonObject("basic").getAsJsonArray("3").add(item("course_report_teacher_homework_recommand_ai", "{}"));
            // This item comes after the malformed ones and sets the HTTP timeout to 17, which is
            // checked below to show parsing went on.
            config.getAsJsonObject("basic").getAsJsonArray("3").add(item("http_request_timeout", "17"));
            // The network levels live in the live part under group 5; timeIntervalOne 7 is read
            // back below.
            config.getAsJsonObject("live").getAsJsonArray("5").add(item("network_level_configuration", "{\"timeIntervalOne\": 7}"));
            // Renaming the first city lets the test follow it into the cache, the default data and
            // the next start.
            config.getAsJsonObject("common").getAsJsonArray("cities").get(0).getAsJsonObject().addProperty("cityName", "Harbour City");
        });
        // Sets the privacy agreement and grants the launch permissions in advance, so the start
        // activity can run its steps until it finishes.
        HelpShownStore.putBoolean("sp_key_agreed_privacy", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LaunchSteps.PERMISSIONS);
        StartActivity start = LaunchSteps.launch();
        assertTrue(runUntil(start::isFinishing));

        AppConfig config = DataCache.getConfig();
        assertEquals(17, config.getHttpTimeout());
        assertEquals(7, config.lowNetConfig.getTimeIntervalOne());
        DataCache cache = DataCache.getInstance();
        assertEquals("Harbour City", cache.getCityName(1));
        // Visible cities 1 and 2 come in that order; the default data holds 3 districts, which
        // group into types 1 and 2.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(cache.visibleCities.get(0).id, cache.visibleCities.get(1).id));
        assertEquals("Harbour City", cache.defaultCache.getCities().get(0).name);
        assertEquals(3, cache.defaultCache.getDistrictDataList().size());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(cache.districtsByType.keyAt(0), cache.districtsByType.keyAt(1)));
        assertEquals(2, cache.districtsByType.size());
        // The raw config items are also written to the user's preferences; waits until the timeout
        // item with value 17 is among them.
        assertTrue(runUntil(() -> Arrays.stream((AppConfigData[]) PrefsUtil.readArray(AccountHelper.getInstance().getUserPrefs(),
                "key_rsp_app_common_config", AppConfigData.class)).anyMatch(i -> "17".equals(i.values[0]))));

        // The next start (the application's config step) reads them back before any request.
        DataCache.instance = null;
        // Calls the application's private config step by reflection, as a new start would, on a
        // cleared singleton.
        ReflectionHelpers.callInstanceMethod(LogicApplication.class, RuntimeEnvironment.getApplication(), "config");
        DataCache next = DataCache.getInstance();
        assertTrue(runUntil(() -> next.tips != null));
        assertEquals(17, DataCache.getConfig().getHttpTimeout());
        assertEquals("Harbour City", next.getCityName(1));
    }

    @Test
    public void oneFailedPartFailsTheWholeRequest() throws Exception {
        // Removes live group 5, so one part of the request is missing.
        serveChangedConfig(config -> config.getAsJsonObject("live").remove("5"));
        Boolean[] result = {null};
        DataCache.getInstance().requestCommonConfig(null, success -> result[0] = success);
        assertTrue(runUntil(() -> result[0] != null));
        // The request reports failure and done stays false, though the cache still holds a city
        // list.
        assertFalse(result[0]);
        assertFalse(DataCache.getInstance().done);
        assertNotNull(DataCache.getInstance().cities);
    }
}
